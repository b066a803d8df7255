/*
 * Checks that the main, product and registration screens, when started with no active network,
 * each show a try-again dialog and load their data once the network is back. The network is
 * switched off by setting the connectivity manager's active network info to null. It is switched
 * back on by restoring the value saved at the start.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * Asserts the offline message, taps the positive button and runs the main looper, so the retry
     * and any new dialog happen before the caller looks.
     */
    static void tryAgain(AlertDialog dialog) {
        assertEquals("No internet connection. Please check your connection and try again.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineScreensAskToTryAgainAndLoadOnceConnected() throws Exception {
        Shop.start();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        tryAgain(first);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Retrying while still offline must raise a fresh dialog rather than reuse the first.
        assertNotSame(first, second);
        shadowOf(manager).setActiveNetworkInfo(online);
        tryAgain(second);
        Shop.await(() -> Shop.find(activity, "Cookies") != null);

        shadowOf(manager).setActiveNetworkInfo(null);
        Shop.tap(activity, "Cakes");
        // The tap while offline is answered by a dialog, and the network comes back before its
        // retry, so the products then load.
        AlertDialog products = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(manager).setActiveNetworkInfo(online);
        tryAgain(products);
        Shop.await(() -> Shop.find(activity, "Choco Truffle") != null);

        shadowOf(manager).setActiveNetworkInfo(null);
        RegistrationScreen registration = Robolectric.buildActivity(RegistrationScreen.class).setup().get();
        shadowOf(manager).setActiveNetworkInfo(online);
        tryAgain(ShadowAlertDialog.getLatestAlertDialog());
        Shop.await(() -> Shop.text(registration, R.id.txt_staticmessage).startsWith("Register"));
    }
}
