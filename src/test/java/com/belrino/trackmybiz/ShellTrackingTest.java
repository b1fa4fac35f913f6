package com.belrino.trackmybiz;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.belrino.trackmybiz.RealTimeTracking.TrackerService;
import com.belrino.trackmybiz.model.location_beans.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.ShellSupport.api;
import static com.belrino.trackmybiz.ShellSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 8 of issue 4: the tracker started by home sends the device's locations to the route store. */
@RunWith(RobolectricTestRunner.class)
public class ShellTrackingTest {

    @Test
    public void trackerSendsEachLocationAndGetRouteReturnsIt() throws Exception {
        signIn("USR-1001", 101);
        openHome();
        Intent started = shadowOf(context()).getNextStartedService();
        assertEquals(TrackerService.class.getName(), started.getComponent().getClassName());
        TrackerService tracker = Robolectric.buildService(TrackerService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(tracker).getLastForegroundNotification());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(9.9312781);
        here.setLongitude(76.2673041);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        LocationModel filter = new LocationModel();
        filter.setEmpID(101);
        filter.setLocationTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        waitUntil("the saved point", () -> {
            for (LocationModel point : api().getRoute(filter).execute().body()) {
                if (point.getLatitude() == 9.9312781 && point.getLongitude() == 76.2673041) {
                    return true;
                }
            }
            return false;
        });
    }
}
