/*
 * Checks, on Robolectric, that the splash screen starts RegistrationScreen when the "register"
 * preference is false, and starts MainActivity only after about three seconds when it is true.
 */
package com.quarolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void unregisteredGoesToRegistrationAndRegisteredToMainAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the flag synchronously, so the splash screen built on the next line
        // already reads false.
        app.getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit().putBoolean("register", false).commit();
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(RegistrationScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit().putBoolean("register", true).commit();
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // getNextStartedActivity removes intents from the queue, and the first run's intent was
        // taken above, so null means nothing started within 2.9 seconds.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Here 3.1 seconds have passed in all, which pins the delay between 2.9 and 3.1 seconds.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
