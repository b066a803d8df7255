package com.quarolor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarolor.shop.ShopServer;

import fi.iki.elonen.NanoHTTPD;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helper: the shop stand-in, started once per JVM, and a user's ways of using the screens. */
public class Shop {
    /**
     * Created once and shared by every test in the JVM, so its orders and registrations pile up
     * across tests.
     */
    static ShopServer server;
    /** An endpoint that answers what is not JSON, so that the app's call to it fails; null for none. */
    static volatile String failing;

    /** Starts the stand-in and points the app's base-URL setting at it, before the app's first call. */
    public static synchronized ShopServer start() throws Exception {
        if (server == null) {
            server = new ShopServer("stubs/server/catalogue.json") {
                @Override
                public Response serve(IHTTPSession session) {
                    // Only the endpoint named by failing gets a non-JSON body; every other path is
                    // served normally.
                    return session.getUri().equals("/" + failing) ? newFixedLengthResponse("down") : super.serve(session);
                }
            };
            // Daemon threads, so the server does not keep the JVM alive after the tests.
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            System.setProperty("quarolor.base_url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Answers reach the app through the main looper, so it is idled before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The failure message carries the last toast, to show what the app last reported.
            assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            // A short sleep gives the server's threads time to answer.
            Thread.sleep(10);
        }
    }

    /** MainActivity started as the splash screen starts it, once its categories have loaded. */
    public static MainActivity main() throws Exception {
        start();
        DBAdapter.init(org.robolectric.RuntimeEnvironment.getApplication());
        // Cart and favourites are emptied so each test starts with none.
        DBAdapter.DeleteTables(DBAdapter.TABLE_CART);
        DBAdapter.DeleteTables(DBAdapter.TABLE_FAVORITE);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> find(activity, "Cookies") != null);
        return activity;
    }

    /** The shown view whose text is exactly that text, or null. */
    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        // Hidden or gone subtrees are skipped, so only what the user could see is matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditTexts are skipped so typed text never matches, and the first match in depth order
        // wins.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with that text, or the row that holds it. */
    public static void tap(Activity activity, String text) {
        View view = find(activity, text);
        assertTrue("no view shows " + text, view != null);
        // Climbs to the nearest clickable ancestor, so a label inside a row or button taps that
        // row. If none is clickable, the root is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses a spinner's entry as a tap in its list would. */
    public static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Every shown text of the screen, hints of empty fields in brackets, one line a view. */
    public static String screen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Text wins over hint, and an empty field without a hint adds nothing.
            String shown = t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
