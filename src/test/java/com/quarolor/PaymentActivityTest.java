/*
 * Exercises online payment. Checkout starts PaymentActivity for a result with an order id, and the
 * activity posts an encrypted form to its WebView. A page finishing at the redirect URL is then
 * read back through the HTMLOUT JavaScript interface. The payment's result is fed back to
 * MainActivity, which places an order only for the successful status. PostingWebView is installed
 * for the whole class through Config, so every WebView records what is posted to it.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.quarolor.Fragment.CategoryFragment;
import com.quarolor.shop.ShopServer;
import com.quarolor.utility.Constants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentActivityTest.PostingWebView.class)
public class PaymentActivityTest {

    /** Robolectric's WebView loads no page; this one keeps what is posted to it. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields stay null until the activity posts; payOnline waits on postedForm.
         */
        String postedUrl;
        Uri postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // Prefixing a question mark lets Uri parse the form body as a query, so each field can
            // be read by name with getQueryParameter. The bytes are decoded with the platform's
            // default charset.
            postedForm = Uri.parse("?" + new String(postData));
        }
    }

    /**
     * Plays the gateway, which is not rebuilt: its redirect page reaches the WebView and says the
     * given status. Unless a test's own call says otherwise, that is "Aborted", unpaid.
     */
    static void redirect(PaymentActivity payment, String status, String trackingId) throws Exception {
        WebView web = payment.findViewById(R.id.webview_payment);
        // Finishing a page at the redirect URL makes the activity load a javascript URL that hands
        // the page HTML to HTMLOUT. The assertion checks that step before the test calls the
        // interface itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, Constants.REDIRECT_URL);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        ((PaymentActivity.StatusReader) shadowOf(web).getJavascriptInterface("HTMLOUT"))
                .processHTML("<head></head><body><h2>" + status + "</h2><p>Tracking Id: " + trackingId + "</p></body>");
        // Runs the looper until reading the status has finished the activity.
        Shop.await(payment::isFinishing);
    }

    /** Checks out online and returns the payment screen once it has posted the gateway's form. */
    static PaymentActivity payOnline(MainActivity activity, String mobile) throws Exception {
        AddressInfoFragmentTest.fill(activity, mobile);
        ((RadioButton) activity.findViewById(R.id.rdb_online)).setChecked(true);
        Shop.tap(activity, "Place Order");
        // Checkout starts the payment screen for a result, and that intent, carrying the order id,
        // builds the real activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        PostingWebView web = Shadow.extract(payment.findViewById(R.id.webview_payment));
        Shop.await(() -> web.postedForm != null);
        return payment;
    }

    static void returnResult(MainActivity activity, PaymentActivity payment) {
        // Delivers the payment's result code and data to MainActivity as if it had returned,
        // matched by the payment's starting intent.
        shadowOf(activity).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    @Test
    public void theGrandTotalIsEncryptedWithTheOrdersKeyAndAnUnpaidAnswerPlacesNothing() throws Exception {
        MainActivity activity = AddressInfoFragmentTest.checkout(File.createTempFile("cake", ".jpg"));
        int orders = Shop.server.orders.size();
        PaymentActivity payment = payOnline(activity, "9888888888");
        PostingWebView web = Shadow.extract(payment.findViewById(R.id.webview_payment));
        assertEquals(Constants.TRANS_URL, web.postedUrl);
        String orderId = payment.getIntent().getStringExtra(PaymentActivity.ORDER_ID);
        assertEquals(orderId + "|" + Constants.ACCESS_CODE + "|" + Constants.MERCHANT_ID + "|" + Constants.REDIRECT_URL,
                String.join("|", web.postedForm.getQueryParameter("order_id"), web.postedForm.getQueryParameter("access_code"),
                        web.postedForm.getQueryParameter("merchant_id"), web.postedForm.getQueryParameter("redirect_url")));
        // The server decrypts enc_val with the order id as the key, which shows that the amount
        // sent is the grand total together with its currency.
        assertEquals("amount=1240.00&currency=INR", Shop.server.decrypt(orderId, web.postedForm.getQueryParameter("enc_val")));

        redirect(payment, "Aborted", "");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        assertEquals("Payment Aborted: the payment did not go through and no order is placed.", ShadowToast.getTextOfLatestToast());
        returnResult(activity, payment);
        // An unpaid answer adds no server order and leaves both cart rows in place.
        assertEquals(orders, Shop.server.orders.size());
        assertEquals(2, (int) DBAdapter.getTotalItem());
    }

    @Test
    public void aSuccessfulPaymentPlacesTheOrderWithItsStatusAndTrackingId() throws Exception {
        MainActivity activity = AddressInfoFragmentTest.checkout(File.createTempFile("cake", ".jpg"));
        int orders = Shop.server.orders.size();
        PaymentActivity payment = payOnline(activity, "9899999999");
        redirect(payment, "Success", "310011223344");
        returnResult(activity, payment);
        // A placed order sends MainActivity back to the category list.
        Shop.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryFragment);

        assertEquals(orders + 1, Shop.server.orders.size());
        ShopServer.Order order = Shop.server.orders.get(orders);
        assertEquals("Online|Success|310011223344|9899999999", String.join("|", order.fields.get("payment"),
                order.fields.get("payment_status"), order.fields.get("ccavenue_id"), order.fields.get("mobile_no")));
        // Placing the order empties the cart.
        assertEquals(0, (int) DBAdapter.getTotalItem());
    }
}
