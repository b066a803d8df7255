/*
 * Shows a launch screen and chooses where the app goes next from the "register" flag in the
 * "quarolor" preferences. A registered user waits three seconds and then reaches MainActivity.
 * Anyone else goes straight to RegistrationScreen.
 */
package com.quarolor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    private final int SPLASH_TIME = 3000; // 3 sec.
    SharedPreferences sp;
    SharedPreferences.Editor spEdit;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        sp = getSharedPreferences("quarolor", Context.MODE_PRIVATE);
        spEdit = getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit();

        // RegistrationScreen sets this flag after the server confirms registration.
        if (sp.getBoolean("register", false)) {
            // The delayed task is removed when this screen is destroyed, so Back during the wait
            // does not start MainActivity.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /* Start the main activity. */
                    Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }, SPLASH_TIME);
        } else {
            // Unregistered users get no delay, and finish keeps Back from returning to the splash.
            startActivity(new Intent(this, RegistrationScreen.class));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
