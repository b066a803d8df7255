package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
