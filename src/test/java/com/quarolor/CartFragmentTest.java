package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    @Test
    public void cartShowsTotalsAndDeliveryIsFreeFromTheMinimumAmount() {
        RuntimeEnvironment.getApplication().getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit()
                .putString("minimum_amount", "500").putString("shippingcharge", "40").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DBAdapter.DeleteTables(DBAdapter.TABLE_CART);
        DBAdapter.AddToCart("7", "70", "Choco Truffle", "1", "KG", "300.0", "1", "300.0", "Heart", "100.0", "Asha", "", "1-1-2027",
                "Midnight", "0.0", "2", "Park Colony", "");
        DBAdapter.AddToCart("9", "90", "Cookies", "250", "GM", "45.0", "2", "90.0", "", "0.0", "", "", "", "", "0.0", "", "", "");

        shadowOf(activity).clickMenuItem(R.id.action_cart);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cart (2)", shadowOf(activity).getOptionsMenu().findItem(R.id.action_cart).getTitle().toString());
        assertEquals("390.00", text(activity, R.id.txt_cart_subtotal));
        assertEquals("100.00", text(activity, R.id.txt_extra_charge));

        ((RadioButton) activity.findViewById(R.id.rdb_delivery)).setChecked(true);
        assertEquals("40.00", text(activity, R.id.txt_cart_delivery));
        assertEquals("530.00", text(activity, R.id.txt_cart_grand));

        // a second cookie line reaches the minimum: delivery becomes free
        DBAdapter.AddToCart("9", "90", "Cookies", "250", "GM", "45.0", "1", "45.0", "", "0.0", "", "", "", "", "0.0", "", "", "");
        ((RadioButton) activity.findViewById(R.id.rdb_pickup)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rdb_delivery)).setChecked(true);
        assertEquals("0.00", text(activity, R.id.txt_cart_delivery));
        assertEquals("535.00", text(activity, R.id.txt_cart_grand));
        assertEquals("Checkout", ((Button) activity.findViewById(R.id.btn_checkout)).getText().toString());
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
