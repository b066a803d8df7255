/*
 * Drives checkout through the address form to a placed order. checkout fills the cart with a photo
 * cake and cookies and picks home delivery, fill types a full address, and placeCashOrder adds
 * cash on delivery and places the order. The tests then read what Shop.server recorded and check
 * that the cart empties. They also check that an earlier order's mobile number fills the address
 * back, and that each bad field stops the order.
 */
package com.quarolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.quarolor.Fragment.CategoryFragment;
import com.quarolor.shop.ShopServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressInfoFragmentTest {

    /** A cake with a photo and a box of cookies in the cart, checked out for home delivery. */
    static MainActivity checkout(File photo) throws Exception {
        MainActivity activity = Shop.main();
        // Besides its 700.0 amount, the cake row carries a 200.0 shape charge and a 100.0 time
        // charge. Its last argument is the photo's path, whose bytes the order later uploads.
        DBAdapter.AddToCart("103", "5", "Photo Print Cake", "1", "KG", "700.0", "1", "700.0", "Photo", "200.0", "Kiran", "Less sugar",
                "9-5-2030", "Midnight (11 PM - 12 AM)", "100.0", "2", "Patel Colony", photo.getPath());
        DBAdapter.AddToCart("201", "6", "Butter Cookies", "250", "GM", "120.0", "2", "240.0", "", "0.0", "", "", "", "", "0.0", "", "", "");
        shadowOf(activity).clickMenuItem(R.id.action_cart);
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) activity.findViewById(R.id.rdb_delivery)).setChecked(true);
        Shop.tap(activity, "Checkout");
        // Waits for three spinner entries. Position 0 is the one that gives "Please Select Area"
        // and position 1 is sent as area_id 1, so the list must have loaded before fill selects
        // it.
        Shop.await(() -> ((Spinner) activity.findViewById(R.id.spinner_cityarea)).getCount() == 3);
        return activity;
    }

    static void fill(MainActivity activity, String mobile) {
        Shop.type(activity, R.id.edit_name, "Nisha Patel");
        Shop.type(activity, R.id.edit_email, "nisha@mail.example");
        Shop.type(activity, R.id.edit_mobile, mobile);
        Shop.type(activity, R.id.edit_contactno, "9811111111");
        Shop.type(activity, R.id.edit_city, "Jamnagar");
        ((Spinner) activity.findViewById(R.id.spinner_cityarea)).setSelection(1);
        Shop.type(activity, R.id.edit_subarea, "Lane 4");
        Shop.type(activity, R.id.edit_address, "21 Lake View");
        Shop.type(activity, R.id.edit_zipcode, "361001");
    }

    /** A whole cash-on-delivery checkout with that mobile number, back at the categories. */
    static MainActivity placeCashOrder(File photo, String mobile) throws Exception {
        MainActivity activity = checkout(photo);
        fill(activity, mobile);
        ((RadioButton) activity.findViewById(R.id.rdb_cod)).setChecked(true);
        Shop.tap(activity, "Place Order");
        Shop.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryFragment);
        return activity;
    }

    @Test
    public void placingTheOrderSendsEveryRowEmptiesTheCartAndReturnsToTheCategories() throws Exception {
        File photo = File.createTempFile("cake", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        MainActivity activity = checkout(photo);
        fill(activity, "9822222222");
        Shop.tap(activity, "Place Order");
        // Everything but the payment is filled, so this tap stops at the payment check and places
        // nothing.
        assertEquals("Please Select Payment Method", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.rdb_cod)).setChecked(true);
        // The order is later read at this old list size, so it is found even if the server already
        // holds orders from before.
        int before = Shop.server.orders.size();
        Shop.tap(activity, "Place Order");
        Shop.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryFragment);

        ShopServer.Order order = Shop.server.orders.get(before);
        assertEquals("Your order is placed. Order no. " + order.no, ShadowToast.getTextOfLatestToast());
        // order_amount 1240.00 is the cake's 700 + 200 shape + 100 time charges plus 240 for the
        // cookies. At that total shipping_charge is 0.00, above the 500 minimum that the
        // categories load stores (see CategoryFragmentTest).
        assertEquals("Nisha Patel|1|Jamnagar|Lane 4|1240.00|0.00|Cash On Delivery|Home Delivery", String.join("|",
                order.fields.get("customer_name"), order.fields.get("area_id"), order.fields.get("city"), order.fields.get("sub_area"),
                order.fields.get("order_amount"), order.fields.get("shipping_charge"), order.fields.get("payment"),
                order.fields.get("delivery_type")));
        assertEquals(2, order.items.size());
        assertEquals("Photo Print Cake|Photo|200.0|Kiran|Less sugar|Patel Colony", String.join("|", order.items.get(0).get("prod_name"),
                order.items.get(0).get("shape"), order.items.get(0).get("shape_charge"), order.items.get(0).get("name_on_cake"),
                order.items.get(0).get("extra_remark"), order.items.get(0).get("area_name")));
        assertEquals("Butter Cookies|2|240.0", String.join("|", order.items.get(1).get("prod_name"), order.items.get(1).get("quantity"),
                order.items.get(1).get("amount")));
        // The uploaded file is the cake row's photo, compared byte by byte with what the test
        // wrote.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, order.files.get(0));
        assertEquals(0, (int) DBAdapter.getTotalItem());
        assertEquals("Cart (0)", shadowOf(activity).getOptionsMenu().findItem(R.id.action_cart).getTitle().toString());
    }

    @Test
    public void aMobileNumberWithAnOrderFillsTheAddressAndEachFieldIsChecked() throws Exception {
        File photo = File.createTempFile("cake", ".jpg");
        // The first order is placed under this mobile number, so the server has an address to give
        // back when the same number is typed on the next checkout.
        placeCashOrder(photo, "9833333333");

        // checkout adds both rows again, since the placed order emptied the cart.
        MainActivity activity = checkout(photo);
        Shop.type(activity, R.id.edit_mobile, "9833333333");
        // The fill comes from a server answer, so the test waits for the address text before
        // reading the other fields.
        Shop.await(() -> Shop.text(activity, R.id.edit_address).equals("21 Lake View"));
        assertEquals("Nisha Patel|Lane 4|361001|1", String.join("|", Shop.text(activity, R.id.edit_name),
                Shop.text(activity, R.id.edit_subarea), Shop.text(activity, R.id.edit_zipcode),
                String.valueOf(((Spinner) activity.findViewById(R.id.spinner_cityarea)).getSelectedItemPosition())));

        ((RadioButton) activity.findViewById(R.id.rdb_cod)).setChecked(true);
        Shop.type(activity, R.id.edit_zipcode, "3610");
        Shop.tap(activity, "Place Order");
        // The four-digit zip code is refused while every other field and the payment are valid.
        assertEquals("Enter valid zip code", ((EditText) activity.findViewById(R.id.edit_zipcode)).getError().toString());
        Shop.type(activity, R.id.edit_zipcode, "361001");
        ((Spinner) activity.findViewById(R.id.spinner_cityarea)).setSelection(0);
        Shop.tap(activity, "Place Order");
        assertEquals("Please Select Area", ShadowToast.getTextOfLatestToast());
        Shop.type(activity, R.id.edit_email, "nisha");
        // The email error appears while area 0 is still selected, so the email check is reached
        // even with no area chosen.
        Shop.tap(activity, "Place Order");
        assertEquals("Enter valid email id", ((EditText) activity.findViewById(R.id.edit_email)).getError().toString());
        // Both rows stay in the cart, so none of the refused taps placed an order.
        assertEquals(2, (int) DBAdapter.getTotalItem());
    }
}
