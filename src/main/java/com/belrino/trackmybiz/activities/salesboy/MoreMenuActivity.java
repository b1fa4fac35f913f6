/*
 * Menu screen with two entries. Purchase order opens MainHomeActivity with the int extra option
 * set to 6. Logout runs its steps in a fixed order: it blanks the stored user id, stops
 * TrackerService and LocationGoogleService, hides the progress shown by the click handler, starts
 * LoginActivity and finishes the activities of this task.
 */
package com.belrino.trackmybiz.activities.salesboy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.RealTimeTracking.TrackerService;
import com.belrino.trackmybiz.activities.common.LoginActivity;
import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.location.LocationGoogleService;

public class MoreMenuActivity extends Activity {

    private LinearLayout logout;
    private LinearLayout purchase_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);

        logout = (LinearLayout)findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TMyBizHelper.showProgress(MoreMenuActivity.this);
                logoutUser();
            }
        });

        purchase_order = (LinearLayout)findViewById(R.id.purchase_order);
        purchase_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoreMenuActivity.this,MainHomeActivity.class);
                intent.putExtra("option",6);
                startActivity(intent);
            }
        });

    }


    private void logoutUser(){
        clear_logged_userDetails();
        // Both services are stopped before the login screen starts, so tracking ends even if
        // nobody signs in again.
        stopService(new Intent(MoreMenuActivity.this,TrackerService.class));
        stopService(new Intent(MoreMenuActivity.this,LocationGoogleService.class));
        // Every step before this one runs synchronously, so the progress shown in onClick is
        // hidden only after they have all finished.
        TMyBizHelper.hideProgress();
        startActivity(new Intent(MoreMenuActivity.this, LoginActivity.class));
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so Back from LoginActivity does not return to the signed-in screens.
        finishAffinity();
        finish();
    }

    private void clear_logged_userDetails() {
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the user id is blanked. Other keys, such as employeeIDValue and otherLogoLoaded,
        // keep their values.
        editor.putString(getString(R.string.userIDValue),"");
        editor.commit();
    }
}
