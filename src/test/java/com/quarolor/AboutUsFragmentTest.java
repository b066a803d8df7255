/*
 * Checks the About Us screen through MainActivity's menu. The terms and about items each open the
 * screen on their own tab with text from the server, and tapping the other tab swaps the text. A
 * load that fails after the user has gone back closes its progress dialog without a toast.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @Test
    public void aboutUsAndTermsOpenOnTheirTabAndTheTabsSwitch() throws Exception {
        MainActivity activity = Shop.main();
        shadowOf(activity).clickMenuItem(R.id.action_terms);
        Shop.await(() -> Shop.text(activity, R.id.txt_about_description).startsWith("Orders can be cancelled"));
        Shop.tap(activity, "About Us");
        assertEquals("A family bakery baking fresh every morning.", Shop.text(activity, R.id.txt_about_description).trim());

        shadowOf(activity).clickMenuItem(R.id.action_aboutus);
        Shop.await(() -> Shop.text(activity, R.id.txt_about_description).startsWith("A family bakery"));
        Shop.tap(activity, "Terms");
        assertEquals("Orders can be cancelled up to a day before delivery.", Shop.text(activity, R.id.txt_about_description).trim());
    }

    @Test
    public void aFailedLoadAfterTheUserLeftTheScreenDoesNotCrash() throws Exception {
        MainActivity activity = Shop.main();
        // Shop.failing is static, so the finally block clears it; otherwise every later test would
        // see this file's load fail.
        Shop.failing = "get_aboutus.php";
        try {
            shadowOf(activity).clickMenuItem(R.id.action_aboutus);
            // Runs the fragment transaction now, so the progress dialog already exists when
            // ShadowDialog.getLatestDialog is read before the back press.
            activity.getSupportFragmentManager().executePendingTransactions();
            android.app.Dialog progress = ShadowDialog.getLatestDialog();
            activity.onBackPressed();
            Shop.await(() -> !progress.isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            Shop.failing = null;
        }
    }
}
