/*
 * Opens Contact Us from the menu and checks the shop's details from the server, then sends an
 * inquiry. A too-short text is refused on the field. A valid one returns to the categories with a
 * thank-you toast, and Shop.server records it with the name, number and text.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.quarolor.Fragment.CategoryFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {

    @Test
    public void contactDetailsShowAndTheInquiryIsSent() throws Exception {
        MainActivity activity = Shop.main();
        shadowOf(activity).clickMenuItem(R.id.action_contactus);
        Shop.await(() -> Shop.text(activity, R.id.txt_address).equals("12 Market Road, Jamnagar"));
        assertEquals("0288 255 0000|Email : hello@shop.example", Shop.text(activity, R.id.txt_contact) + "|" + Shop.text(activity, R.id.txt_email));

        Shop.type(activity, R.id.edit_fullname, "Dev Joshi");
        Shop.type(activity, R.id.edit_email, "dev@mail.example");
        Shop.type(activity, R.id.edit_contactno, "9855555555");
        Shop.type(activity, R.id.edit_inquiry, "Hi");
        Shop.tap(activity, "Submit");
        // "Hi" is refused while the name, email and number are valid, so only the inquiry check
        // stops this tap.
        assertEquals("Enter valid inquery message", ((EditText) activity.findViewById(R.id.edit_inquiry)).getError().toString());
        Shop.type(activity, R.id.edit_inquiry, "Do you bake eggless cakes?");
        // The inquiry is read at the old list size, so entries the server held before do not
        // matter.
        int before = Shop.server.inquiries.size();
        Shop.tap(activity, "Submit");
        Shop.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CategoryFragment);
        assertEquals("Thank you, we will contact you soon.", ShadowToast.getTextOfLatestToast());
        Map<String, String> inquiry = Shop.server.inquiries.get(before);
        assertEquals("Dev Joshi|9855555555|Do you bake eggless cakes?", inquiry.get("name") + "|" + inquiry.get("number") + "|" + inquiry.get("inquiry"));
    }
}
