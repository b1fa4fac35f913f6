package com.belrino.trackmybiz.activities.salesboy.lead.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;

/**
 * Shows the route between the "startPoint" and "endPoint" extras by handing them to the device's
 * maps app as a directions link, then closes.
 */
public class DirectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LatLng startPoint = getIntent().getParcelableExtra("startPoint");
        LatLng endPoint = getIntent().getParcelableExtra("endPoint");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="
                + startPoint.latitude + "," + startPoint.longitude
                + "&daddr=" + endPoint.latitude + "," + endPoint.longitude)));
        finish();
    }
}
