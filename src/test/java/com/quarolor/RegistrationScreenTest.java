/*
 * Tests RegistrationScreen against the local shop server. A valid form is sent to the server, sets
 * the register flag in the quarolor preferences and starts MainActivity. Bad fields are stopped
 * one at a time on the device, and the server refuses a mobile number it already holds. Skip
 * starts the shop without registering.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationScreenTest {

    /**
     * Starts the server before the activity so its first request reaches it, then waits until the
     * activity's message text has loaded.
     */
    static RegistrationScreen open() throws Exception {
        Shop.start();
        RegistrationScreen activity = Robolectric.buildActivity(RegistrationScreen.class).setup().get();
        Shop.await(() -> Shop.text(activity, R.id.txt_staticmessage).startsWith("Register for birthday"));
        return activity;
    }

    /**
     * Types the three text fields and picks the birth-date spinner positions; a month position of
     * 0 is rejected by the birth-date check below.
     */
    static void fill(Activity activity, String name, String number, String email, int day, int month) {
        Shop.type(activity, R.id.input_name, name);
        Shop.type(activity, R.id.input_number, number);
        Shop.type(activity, R.id.input_email, email);
        ((Spinner) activity.findViewById(R.id.spinnerdd_birthdate)).setSelection(day);
        ((Spinner) activity.findViewById(R.id.spinnermm_birthdate)).setSelection(month);
    }

    @Test
    public void registrationIsStoredAndOpensTheShop() throws Exception {
        RegistrationScreen activity = open();
        fill(activity, "Meera Shah", "9800000001", "meera@mail.example", 14, 2);
        ((Spinner) activity.findViewById(R.id.spinnerdd_anniversary)).setSelection(5);
        Shop.tap(activity, "Save");
        Shop.await(() -> activity.isFinishing());

        assertEquals("Registration successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSharedPreferences("quarolor", Context.MODE_PRIVATE).getBoolean("register", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // only the day of the anniversary was chosen, so none is sent
        java.util.Map<String, String> registration = Shop.server.registrations.stream()
                .filter(r -> r.get("mobile").equals("9800000001")).findFirst().get();
        // Day position 14 and month position 2 come out as the day-month string 14-02, with the
        // month padded to two digits.
        assertEquals("14-02|", registration.get("birth_date") + "|" + registration.get("anniversary_date"));
    }

    @Test
    public void validationStopsAtTheFirstBadFieldAndTheServerRefusesAKnownNumber() throws Exception {
        RegistrationScreen activity = open();
        // Each attempt below breaks exactly one field, in the order name, mobile, email, birth
        // month, and expects the error for that field alone while the others are valid.
        fill(activity, "Al", "9800000002", "al@mail.example", 1, 1);
        Shop.tap(activity, "Save");
        assertEquals("Enter valid name", ((EditText) activity.findViewById(R.id.input_name)).getError().toString());
        fill(activity, "Alok", "98000", "al@mail.example", 1, 1);
        Shop.tap(activity, "Save");
        assertEquals("Enter valid mobile number", ((EditText) activity.findViewById(R.id.input_number)).getError().toString());
        fill(activity, "Alok", "9800000002", "al-mail", 1, 1);
        Shop.tap(activity, "Save");
        assertEquals("Enter valid email id", ((EditText) activity.findViewById(R.id.input_email)).getError().toString());
        fill(activity, "Alok", "9800000002", "al@mail.example", 1, 0);
        Shop.tap(activity, "Save");
        assertEquals("Please select birth date", ShadowToast.getTextOfLatestToast());

        // With every field valid, the registration is sent and the screen finishes.
        fill(activity, "Alok", "9800000002", "al@mail.example", 1, 1);
        Shop.tap(activity, "Save");
        Shop.await(() -> activity.isFinishing());
        // A second screen sends the same mobile number with other details; the server refuses it
        // and the screen stays open.
        RegistrationScreen again = open();
        fill(again, "Alok Two", "9800000002", "alok@mail.example", 2, 2);
        Shop.tap(again, "Save");
        Shop.await(() -> "This mobile number is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void skipOpensTheShopWithoutRegistering() throws Exception {
        RegistrationScreen activity = open();
        // Clears the flag first, so the assertion below shows that Skip does not set it.
        activity.getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit().putBoolean("register", false).commit();
        Shop.tap(activity, "Skip");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!activity.getSharedPreferences("quarolor", Context.MODE_PRIVATE).getBoolean("register", false));
    }
}
