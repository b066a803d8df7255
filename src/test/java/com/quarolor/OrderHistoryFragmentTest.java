/*
 * Places two cash orders for one mobile number, then checks the order history screen. A short
 * number is refused, and a number with no orders shows a message. The right number lists both
 * orders, with a view dialog that breaks down the latest one's total.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarolor.shop.ShopServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryFragmentTest {

    /**
     * Reads a text view inside the detail dialog by id; the view must exist there, or getText
     * fails on null.
     */
    static String shown(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersOfAMobileNumberAreListedAndViewShowsTheirDetail() throws Exception {
        File photo = File.createTempFile("cake", ".jpg");
        AddressInfoFragmentTest.placeCashOrder(photo, "9866666666");
        MainActivity shop = AddressInfoFragmentTest.placeCashOrder(photo, "9866666666");
        // Takes the server's newest order entry, whose number and date the list row must show.
        ShopServer.Order last = Shop.server.orders.get(Shop.server.orders.size() - 1);

        shadowOf(shop).clickMenuItem(R.id.action_orderhistory);
        shadowOf(Looper.getMainLooper()).idle();
        Shop.type(shop, R.id.edit_mobile, "98666");
        Shop.tap(shop, "Show Orders");
        assertEquals("Enter valid mobile number", ((EditText) shop.findViewById(R.id.edit_mobile)).getError().toString());
        Shop.type(shop, R.id.edit_mobile, "9877777777");
        Shop.tap(shop, "Show Orders");
        Shop.await(() -> Shop.find(shop, "No orders for this mobile number") != null);

        Shop.type(shop, R.id.edit_mobile, "9866666666");
        Shop.tap(shop, "Show Orders");
        Shop.await(() -> Shop.find(shop, String.valueOf(last.no)) != null);
        assertNotNull(Shop.find(shop, String.valueOf(last.no - 1)));
        // The row is the parent of the order-number text and holds the date, the amount and the
        // view link.
        View row = (View) Shop.find(shop, String.valueOf(last.no)).getParent();
        assertEquals(last.date + "|Rs. 1240.00", ((TextView) row.findViewById(R.id.txt_order_date)).getText() + "|"
                + ((TextView) row.findViewById(R.id.txt_order_amount)).getText());

        row.findViewById(R.id.txt_order_view).performClick();
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        // The grand total adds up as 940.00 subtotal + 0.00 delivery + 300.00 extra charge =
        // 1240.00, matching the row's amount.
        assertEquals("940.00|0.00|300.00|1240.00", String.join("|", shown(detail, R.id.txt_order_subtotal),
                shown(detail, R.id.txt_order_delivery), shown(detail, R.id.txt_order_extra_charge), shown(detail, R.id.txt_order_grand)));
        assertNotNull(Shop.find(detail.getWindow().getDecorView(), "Photo Print Cake"));
        assertNotNull(Shop.find(detail.getWindow().getDecorView(), "Butter Cookies"));
    }
}
