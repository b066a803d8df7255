/*
 * Runs one payment in three steps that must happen in order. An OkHttp POST fetches a key for the
 * order, the amount and currency are encrypted with that key, and the encrypted value is posted to
 * the gateway with the merchant's fixed fields. OkHttp and JavaScript callbacks arrive off the
 * main thread, so each one hops onto mainHandler before touching the dialog, the WebView or the
 * activity result. Every failure ends in finishUnpaid.
 */
package com.quarolor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quarolor.custom.ServerCalls;
import com.quarolor.utility.Constants;
import com.quarolor.utility.RSAUtility;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Online payment of one order: fetches the RSA key for the order from Constants.RSA_URL, encrypts
 * the amount with it and posts the gateway's form to Constants.TRANS_URL in a WebView. When the
 * WebView reaches REDIRECT_URL, the status that page shows decides: "Success" returns RESULT_OK
 * with the status and the tracking id, anything else says the payment did not go through.
 */
public class PaymentActivity extends AppCompatActivity {

    /**
     * Extra keys: ORDER_ID and AMOUNT are read from the starting Intent, and ORDER_STATUS and
     * TRACKING_ID are put in the result Intent.
     */
    public static final String ORDER_ID = "order_id", AMOUNT = "amount", ORDER_STATUS = "order_status", TRACKING_ID = "tracking_id";

    WebView webview_payment;
    ProgressDialog progressDialog;
    String OrderId, Amount;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        OrderId = getIntent().getStringExtra(ORDER_ID);
        Amount = getIntent().getStringExtra(AMOUNT);

        webview_payment = findViewById(R.id.webview_payment);
        webview_payment.getSettings().setJavaScriptEnabled(true);
        // The page reaches Java through the object named HTMLOUT, and only methods annotated with
        // @JavascriptInterface are callable from it.
        webview_payment.addJavascriptInterface(new StatusReader(), "HTMLOUT");
        webview_payment.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the redirect page is read, and the gateway's earlier pages finish loading
                // without a callback. cancel_url points to the same address, so a cancelled
                // payment is read the same way.
                if (url.startsWith(Constants.REDIRECT_URL)) {
                    // Injected script that passes the html element's inner markup back through
                    // processHTML.
                    view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
            }
        });

        progressDialog = ServerCalls.showProgress(this);
        getRsaKey();
    }

    /**
     * Posts access_code and order_id to the shop's GetRSA.php; its answer is the public key.
     */
    void getRsaKey() {
        Request request = new Request.Builder().url(Constants.RSA_URL)
                .post(new FormBody.Builder().add("access_code", Constants.ACCESS_CODE).add("order_id", OrderId).build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread because reading it is blocking I/O. A
                // failed response passes an empty key on, and postPaymentForm stops only if
                // encrypt returns null.
                final String key = response.isSuccessful() ? response.body().string().trim() : "";
                // The dialog and the WebView may be touched only on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        postPaymentForm(key);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        finishUnpaid("Some Error Occurred.");
                    }
                });
            }
        });
    }

    void postPaymentForm(String key) {
        // Only amount and currency are encrypted, joined with the PARAMETER_EQUALS and
        // PARAMETER_SEP constants; the other form fields are only URL-encoded.
        String encVal = RSAUtility.encrypt("amount" + Constants.PARAMETER_EQUALS + Amount + Constants.PARAMETER_SEP
                + "currency" + Constants.PARAMETER_EQUALS + Constants.CURRENCY, key);
        if (encVal == null) {
            finishUnpaid("Some Error Occurred.");
            return;
        }
        try {
            // Each value is URL-encoded as UTF-8 so that separator characters inside a value, the
            // encrypted one included, cannot split the form.
            String form = "access_code" + Constants.PARAMETER_EQUALS + URLEncoder.encode(Constants.ACCESS_CODE, "UTF-8")
                    + Constants.PARAMETER_SEP + "merchant_id" + Constants.PARAMETER_EQUALS + URLEncoder.encode(Constants.MERCHANT_ID, "UTF-8")
                    + Constants.PARAMETER_SEP + "order_id" + Constants.PARAMETER_EQUALS + URLEncoder.encode(OrderId, "UTF-8")
                    + Constants.PARAMETER_SEP + "redirect_url" + Constants.PARAMETER_EQUALS + URLEncoder.encode(Constants.REDIRECT_URL, "UTF-8")
                    + Constants.PARAMETER_SEP + "cancel_url" + Constants.PARAMETER_EQUALS + URLEncoder.encode(Constants.REDIRECT_URL, "UTF-8")
                    + Constants.PARAMETER_SEP + "enc_val" + Constants.PARAMETER_EQUALS + URLEncoder.encode(encVal, "UTF-8");
            // postUrl sends the bytes as a POST body, so the gateway page loads already holding
            // this order.
            webview_payment.postUrl(Constants.TRANS_URL, form.getBytes("UTF-8"));
        } catch (IOException e) {
            finishUnpaid("Some Error Occurred.");
        }
    }

    /**
     * Shows the message, sets RESULT_CANCELED with no data and closes the activity.
     */
    void finishUnpaid(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Reads the redirect page: its status ("Success", "Aborted", "Failure") and its tracking id.
     */
    class StatusReader {
        @JavascriptInterface
        public void processHTML(final String html) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This default stays when none of the known words is in the page, and it
                    // counts as unpaid.
                    String status = "Status Not Known!";
                    // The words are checked in this order and the last match wins, so a page
                    // containing both "Success" and "Failure" yields "Failure".
                    for (String known : new String[]{"Success", "Aborted", "Failure"}) {
                        if (html.contains(known)) {
                            status = known;
                        }
                    }
                    if (!status.equals("Success")) {
                        finishUnpaid("Payment " + status + ": the payment did not go through and no order is placed.");
                        return;
                    }
                    // Captures the first run of word characters after "Tracking Id" and any
                    // non-word characters, so "Tracking Id: 1234" gives "1234"; without a match
                    // the tracking id is empty.
                    Matcher tracking = Pattern.compile("Tracking Id\\W*(\\w+)").matcher(html);
                    Intent result = new Intent();
                    result.putExtra(ORDER_STATUS, status);
                    result.putExtra(TRACKING_ID, tracking.find() ? tracking.group(1) : "");
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        }
    }
}
