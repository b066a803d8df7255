/*
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: the app's screens
 * only need a FragmentActivity of support-v4 with the framework's action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike appcompat's, gives no support action bar or AppCompat delegate.
 */
public class AppCompatActivity extends FragmentActivity {
}
