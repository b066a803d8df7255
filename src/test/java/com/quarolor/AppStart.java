package com.quarolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test: runs it in Robolectric, its host, against the shop stand-in. It
 * launches SplashScreen, follows each screen to the next one (Skip on the registration screen) and
 * prints what each screen shows. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Shop stand-in at " + Shop.start().baseUrl());
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(screen);
        while (true) {
            // Advances the main looper's clock 3 seconds, which runs delayed posts, so a screen
            // that starts the next one after a delay does so.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // No newly started activity means the flow has ended.
            if (next == null) {
                break;
            }
            // Built from the started intent, so the new screen receives its extras.
            final Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // "Please wait" is the progress dialog's message; the screen is printed only after its
            // load has finished.
            Shop.await(() -> !Shop.screen(shown.getWindow().getDecorView()).contains("Please wait"));
            // Gives late callbacks time to post to the main looper, then runs them before
            // printing.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            show(shown);
            if (shown instanceof RegistrationScreen) {
                System.out.println("(tap Skip)");
                // Skip moves on without registering; the next loop iteration picks up the screen
                // it starts.
                Shop.tap(shown, "Skip");
            }
        }
    }

    static void show(Activity activity) {
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        System.out.print(Shop.screen(activity.getWindow().getDecorView()));
    }
}
