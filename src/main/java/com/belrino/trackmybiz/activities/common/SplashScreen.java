/*
 * Forwards straight to LoginActivity without a layout of its own.
 */
package com.belrino.trackmybiz.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Second splash, opened by SplashScreenOthers. It opens LoginActivity and finishes, so Back from
 * the login screen does not return here.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(SplashScreen.this, LoginActivity.class));
        // The screen finishes in onCreate, so it never becomes visible.
        finish();
    }
}
