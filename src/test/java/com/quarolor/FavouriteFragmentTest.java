/*
 * Drives the favourites screen from the main activity's menu. It first shows the empty message,
 * then lists the products hearted on the Cakes list. A heart tapped there removes the product from
 * the screen and from the stored favourites at once.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    /**
     * Climbs two parents from the product's name text to its row and takes that row's heart. The
     * product must be shown, or find returns null and the call fails.
     */
    static View heart(MainActivity activity, String product) {
        return ((View) Shop.find(activity, product).getParent().getParent()).findViewById(R.id.img_fav);
    }

    @Test
    public void favouritesListTheHeartedProductsAndTheHeartRemovesOne() throws Exception {
        MainActivity activity = Shop.main();
        shadowOf(activity).clickMenuItem(R.id.action_favourite);
        Shop.await(() -> Shop.find(activity, "No favourite products yet") != null);

        activity.onBackPressed();
        Shop.await(() -> Shop.find(activity, "Cakes") != null);
        Shop.tap(activity, "Cakes");
        Shop.await(() -> Shop.find(activity, "Black Forest") != null);
        heart(activity, "Choco Truffle").performClick();
        heart(activity, "Black Forest").performClick();

        shadowOf(activity).clickMenuItem(R.id.action_favourite);
        Shop.await(() -> Shop.find(activity, "Black Forest") != null);
        assertNotNull(Shop.find(activity, "Rs. 450"));
        assertNotNull(Shop.find(activity, "Rs. 400"));
        // Photo Print Cake was never hearted, so only the two hearted products are listed.
        assertNull(Shop.find(activity, "Photo Print Cake"));
        heart(activity, "Choco Truffle").performClick();
        assertNull(Shop.find(activity, "Choco Truffle"));

        activity.onBackPressed();
        shadowOf(activity).clickMenuItem(R.id.action_favourite);
        Shop.await(() -> Shop.find(activity, "Black Forest") != null);
        assertNull(Shop.find(activity, "Choco Truffle"));
        // Only Black Forest stays hearted, so the stored favourite ids hold a single entry.
        assertEquals("[102]", DBAdapter.getFavouriteItem().toString());
    }
}
