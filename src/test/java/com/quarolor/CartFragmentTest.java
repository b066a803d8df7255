/*
 * Checks the cart screen that openCart fills with a Choco Truffle row (650.0 plus a 150.0 shape
 * charge) and two Butter Cookies (240.0). The minimum amount and a 40 shipping charge are written
 * to the "quarolor" preferences first. row finds a cart row by product name, and totals joins
 * subtotal, extra charge, delivery and grand total into one string. Each test checks these sums
 * after changing quantities, the delivery option or the rows.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarolor.Fragment.AddressInfoFragment;
import com.quarolor.Fragment.CartFragment;
import com.quarolor.Fragment.CategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    static MainActivity openCart(String minimum) throws Exception {
        MainActivity activity = Shop.main();
        // commit writes the preferences at once, before the cart opens and shows the minimum.
        activity.getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit()
                .putString("minimum_amount", minimum).putString("shippingcharge", "40").commit();
        DBAdapter.AddToCart("101", "2", "Choco Truffle", "1.5", "KG", "650.0", "1", "650.0", "Heart", "150.0", "Asha", "", "9-5-2030",
                "Day (10 AM - 8 PM)", "0.0", "1", "Park Colony", "");
        DBAdapter.AddToCart("201", "6", "Butter Cookies", "250", "GM", "120.0", "2", "240.0", "", "0.0", "", "", "", "", "0.0", "", "", "");
        shadowOf(activity).clickMenuItem(R.id.action_cart);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void check(MainActivity activity, int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }

    static android.view.View row(MainActivity activity, String name) {
        android.view.View view = Shop.find(activity, name);
        // Climbs to the RecyclerView's direct child, the row itself, so findViewById searches only
        // that row.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    @Test
    public void cartShowsRowsAndTotalsAndChecksOutWithTheChosenDelivery() throws Exception {
        MainActivity activity = openCart("1500");
        assertEquals("Cart (2)", shadowOf(activity).getOptionsMenu().findItem(R.id.action_cart).getTitle().toString());
        assertEquals("Free Delivery On Order Over Rs. 1500.00", Shop.text(activity, R.id.textView_minimum));
        Shop.tap(activity, "Checkout");
        // Neither delivery nor pickup is checked yet, so Checkout stops here.
        assertEquals("Please Select Delivery Option", ShadowToast.getTextOfLatestToast());

        ((EditText) row(activity, "Butter Cookies").findViewById(R.id.cart_qty)).setText("1");
        assertEquals("Rs. 120.0", ((TextView) row(activity, "Butter Cookies").findViewById(R.id.cart_amount)).getText().toString());
        check(activity, R.id.rdb_delivery);
        // With cookies at 1 the subtotal is 650 + 120 = 770 and the extra is the 150 shape charge.
        // 770 + 150 = 920 is under 1500, so delivery costs 40 and the grand total is 960; pickup
        // drops the 40 to 920.
        assertEquals("770.00|150.00|40.00|960.00", totals(activity));
        check(activity, R.id.rdb_pickup);
        assertEquals("770.00|150.00|0.00|920.00", totals(activity));

        Shop.tap(activity, "Checkout");
        AddressInfoFragment checkout = (AddressInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // For pickup the checkout screen gets the cart's totals with delivery 0.00, and the chosen
        // type arrives in its arguments as PickupType.
        assertEquals("770.00|0.00|150.00|920.00|Pickup", String.join("|", Shop.text(activity, R.id.txt_subtotal),
                Shop.text(activity, R.id.txt_delivery), Shop.text(activity, R.id.txt_extra_charge), Shop.text(activity, R.id.txt_grand),
                checkout.getArguments().getString("PickupType")));
    }

    @Test
    public void deliveryIsFreeFromTheMinimumAmountOrWithATimeCharge() throws Exception {
        MainActivity activity = openCart("1040"); // the cart holds 650 + 150 + 240 = 1040
        // The minimum is met exactly: 890 + 150 = 1040, so delivery is free once subtotal plus
        // extras reaches the minimum. The subtotal alone, 890, would not qualify.
        check(activity, R.id.rdb_delivery);
        assertEquals("890.00|150.00|0.00|1040.00", totals(activity));
        ((EditText) row(activity, "Butter Cookies").findViewById(R.id.cart_qty)).setText("1");
        // One box of cookies fewer drops the sum to 920, under 1040, so the 40 charge returns.
        assertEquals("770.00|150.00|40.00|960.00", totals(activity));

        DBAdapter.AddToCart("102", "4", "Black Forest", "1", "KG", "400.0", "1", "400.0", "", "0.0", "Om", "", "9-5-2030",
                "Midnight (11 PM - 12 AM)", "100.0", "1", "Park Colony", "");
        // The Black Forest row is written straight to the database, so the test switches to pickup
        // and back before reading totals. The row adds 400 to the subtotal (1170) and its 100 time
        // charge to the extras (250), and 1420 clears the minimum.
        check(activity, R.id.rdb_pickup);
        check(activity, R.id.rdb_delivery);
        assertEquals("1170.00|250.00|0.00|1420.00", totals(activity));
    }

    @Test
    public void aRowReboundToAnotherItemWritesQuantitiesToThatItemOnly() throws Exception {
        MainActivity activity = openCart("1500");
        java.lang.reflect.Field field = CartFragment.class.getDeclaredField("adapter_nav");
        field.setAccessible(true);
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) field.get(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        // a scrolled list binds a row's holder to another item, as the real RecyclerView does
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((RecyclerView) activity.findViewById(R.id.recyclerView_cart), 0);
        // Binding position 0 and then 1 to the same holder reuses its quantity field. The later
        // edit must reach item 1 only, leaving item 0 at quantity 1.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        ((EditText) holder.itemView.findViewById(R.id.cart_qty)).setText("3");
        assertEquals("1|3", DBAdapter.getCartItem().get(0).getQuantity() + "|" + DBAdapter.getCartItem().get(1).getQuantity());
    }

    @Test
    public void deletingEveryRowLeavesAnEmptyCartWhoseButtonOpensTheCategories() throws Exception {
        MainActivity activity = openCart("500");
        for (String name : new String[]{"Choco Truffle", "Butter Cookies"}) {
            row(activity, name).findViewById(R.id.cart_delete_item).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the confirmation posted before the toast is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Successfully remove " + name + " from cart.", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("Cart (0)", shadowOf(activity).getOptionsMenu().findItem(R.id.action_cart).getTitle().toString());
        // An empty cart shows its grand total as "00.00".
        assertEquals("00.00", Shop.text(activity, R.id.txt_cart_grand));
        Shop.tap(activity, "Add Item");
        assertEquals(CategoryFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    static String totals(MainActivity activity) {
        return String.join("|", Shop.text(activity, R.id.txt_cart_subtotal), Shop.text(activity, R.id.txt_extra_charge),
                Shop.text(activity, R.id.txt_cart_delivery), Shop.text(activity, R.id.txt_cart_grand));
    }
}
