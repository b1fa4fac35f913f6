/*
 * Inflates the activity_relaunch layout and does nothing else. It has no state or logic beyond
 * setting that view.
 */
package com.belrino.trackmybiz.activities.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belrino.trackmybiz.R;

public class RelaunchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relaunch);
    }
}
