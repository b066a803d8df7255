/*
 * Drives the product detail screen opened from a product list's View Detail button. Each Add To
 * Cart tap checks the choices in a fixed order and shows a toast for the first one missing. A full
 * set of choices writes a cart row, whose columns are checked one by one. Helpers open the Choco
 * Truffle detail, read the newest cart row, and add the cake with a given weight and shape to
 * report the shape charge stored.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.quarolor.Model.CartModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailFragmentTest {

    /**
     * Waits until the Midnight delivery-time option is shown before returning the activity.
     */
    static MainActivity openCake() throws Exception {
        MainActivity activity = Shop.main();
        Shop.tap(activity, "Cakes");
        Shop.await(() -> Shop.find(activity, "Choco Truffle") != null);
        Shop.tap(activity, "View Detail");
        Shop.await(() -> Shop.find(activity, "Midnight (11 PM - 12 AM)") != null);
        return activity;
    }

    /**
     * Assumes the cart is not empty, and takes the last row read from the database as the newest.
     */
    static CartModel lastCartRow() {
        List<CartModel> cart = DBAdapter.getCartItem();
        return cart.get(cart.size() - 1);
    }

    @Test
    public void cakeDetailValidatesEachChoiceAndAddsTheCakeToTheCart() throws Exception {
        MainActivity activity = openCake();
        // Each step below fixes only the field its toast named, so the toasts must come in this
        // order: shape, area, date, time, name, quantity.
        Shop.tap(activity, "Add To Cart");
        assertEquals("Please Select Cake Shape", ShadowToast.getTextOfLatestToast());
        Shop.select(activity, R.id.spinner_weight, 1); // 1.5 KG for 650
        Shop.select(activity, R.id.spinner_shape, 2);  // Heart
        Shop.tap(activity, "Add To Cart");
        assertEquals("Please Select Delivery Area", ShadowToast.getTextOfLatestToast());
        Shop.select(activity, R.id.spinner_area, 2);
        Shop.tap(activity, "Add To Cart");
        assertEquals("Please Select Delivery Date", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.txt_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so month 4 is stored as 5 in the row's day-month-year
        // date.
        picker.updateDate(2030, 4, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Shop.tap(activity, "Add To Cart");
        assertEquals("Please Select Delivery Time", ShadowToast.getTextOfLatestToast());
        Shop.tap(activity, "Midnight (11 PM - 12 AM)");
        Shop.tap(activity, "Add To Cart");
        assertEquals("Please Enter Name On Cake", ShadowToast.getTextOfLatestToast());
        Shop.type(activity, R.id.edit_nameoncake, "Asha");
        Shop.tap(activity, "Add To Cart");
        assertEquals("Enter Quantity More Then Zero", ShadowToast.getTextOfLatestToast());
        // The plus button raises the quantity from zero to one.
        Shop.tap(activity, "+");
        Shop.tap(activity, "Add To Cart");

        assertEquals("Successfully Added In Cart", ShadowToast.getTextOfLatestToast());
        CartModel row = lastCartRow();
        // A Heart shape on 1.5 KG costs 150, as three half kilos at 50 each. It is stored apart
        // from the amount of 650, which is 1 × 650.
        assertEquals("Choco Truffle|1.5|KG|650.0|1|650.0|Heart|150.0|Asha|9-5-2030|Midnight (11 PM - 12 AM)|100.0|2|Patel Colony",
                String.join("|", row.getProd_name(), row.getWeight(), row.getWeight_type(), row.getPrice(), row.getQuantity(),
                        row.getAmount(), row.getShape(), row.getShape_charge(), row.getName_on_cake(), row.getDel_date(),
                        row.getDel_time(), row.getDel_time_charge(), row.getArea(), row.getAreaname()));
        assertEquals("Cart (1)", shadowOf(activity).getOptionsMenu().findItem(R.id.action_cart).getTitle().toString());
    }

    @Test
    public void anOrdinaryProductOffersItsWeightsAndNeedsOnlyAQuantity() throws Exception {
        MainActivity activity = Shop.main();
        Shop.tap(activity, "Cookies");
        Shop.await(() -> Shop.find(activity, "Butter Cookies") != null);
        Shop.tap(activity, "View Detail");
        // Two entries in the weight spinner show that the weights have loaded, and the
        // delivery-area section stays hidden for this product.
        Shop.await(() -> ((Spinner) activity.findViewById(R.id.spinner_weight)).getCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.l_deliveryarea).getVisibility());
        Shop.select(activity, R.id.spinner_weight, 1);
        assertEquals("500 GM - Rs. 220", Shop.screen(activity.findViewById(R.id.spinner_weight)).trim());
        Shop.tap(activity, "Add To Cart");
        assertEquals("Enter Quantity More Then Zero", ShadowToast.getTextOfLatestToast());
        // Quantity 2 at 220 stores an amount of 440.
        Shop.type(activity, R.id.edit_qty, "2");
        Shop.tap(activity, "Add To Cart");
        CartModel row = lastCartRow();
        assertEquals("Butter Cookies|500|GM|220.0|2|440.0", String.join("|", row.getProd_name(), row.getWeight(),
                row.getWeight_type(), row.getPrice(), row.getQuantity(), row.getAmount()));
    }

    @Test
    public void shapeChargeIsPerHalfUnitForHeartFlatForGramsAndFixedForPhoto() throws Exception {
        MainActivity activity = openCake();
        // shown again after the cart, the detail lists each area once
        shadowOf(activity).clickMenuItem(R.id.action_cart);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        Shop.await(() -> Shop.find(activity, "Midnight (11 PM - 12 AM)") != null);
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_area)).getCount());
        Shop.select(activity, R.id.spinner_area, 1);
        activity.findViewById(R.id.txt_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Shop.tap(activity, "Day (10 AM - 8 PM)");
        Shop.type(activity, R.id.edit_nameoncake, "Ravi");
        Shop.type(activity, R.id.edit_qty, "2");

        assertEquals("100.0", addShape(activity, 0, 2)); // Heart, 1 KG: 2 half kilos x 50
        assertEquals("50.0", addShape(activity, 2, 2));  // Heart, 500 GM: flat 50
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_shape)).getCount()); // no Photo for grams
        assertEquals("200.0", addShape(activity, 0, 3)); // Photo
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l_uploadphoto).getVisibility());
        assertEquals("0.0", addShape(activity, 0, 1));   // Round
        // Quantity 2 at the first weight's unit price of 450 gives 900, and the last shape's
        // charge is not added to it.
        assertEquals("900.0", lastCartRow().getAmount());
    }

    /**
     * Each call adds one more cart row, with the quantity, area, date, time and name already set,
     * and returns that row's shape charge.
     */
    static String addShape(MainActivity activity, int weight, int shape) {
        Shop.select(activity, R.id.spinner_weight, weight);
        Shop.select(activity, R.id.spinner_shape, shape);
        Shop.tap(activity, "Add To Cart");
        return lastCartRow().getShape_charge();
    }
}
