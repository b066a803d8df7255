/*
 * Checks MainActivity's first screen. Loading the categories stores the minimum amount and
 * shipping charge in the "quarolor" preferences, and a category opens only its own products. Back
 * returns to the categories, and the view found by empty text opens the custom cake form.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarolor.Fragment.CustomCakeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void categoriesLoadStoreDeliveryRulesAndOpenProductsOrCustomCake() throws Exception {
        MainActivity activity = Shop.main();
        // Prints the screen to the test output; nothing asserts on it.
        System.out.println(Shop.screen(activity.getWindow().getDecorView()));
        SharedPreferences sp = activity.getSharedPreferences("quarolor", Context.MODE_PRIVATE);
        assertEquals("500", sp.getString("minimum_amount", null));
        assertEquals("40", sp.getString("shippingcharge", null));

        Shop.tap(activity, "Cookies");
        Shop.await(() -> Shop.find(activity, "Butter Cookies") != null);
        System.out.println(Shop.screen(activity.getWindow().getDecorView()));
        assertNotNull(Shop.find(activity, "Festive Hamper"));
        // Choco Truffle is absent, so the list holds only the Cookies products.
        assertNull(Shop.find(activity, "Choco Truffle"));

        activity.onBackPressed();
        Shop.await(() -> Shop.find(activity, "Cakes") != null);
        Shop.tap(activity, "");
        assertEquals(CustomCakeFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }
}
