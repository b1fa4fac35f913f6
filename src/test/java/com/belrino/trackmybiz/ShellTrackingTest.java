/*
 * Checks that the home screen starts TrackerService and that the service reports the device's
 * location to the backend route store. The test signs in as employee 101 and opens home through
 * ShellSupport, then takes the started service intent and runs that service through create and
 * startCommand. It simulates one location fix, then polls the RouteTracking/GetRoute endpoint,
 * filtered by that employee and today's date, until a point with the same coordinates comes back.
 */
package com.belrino.trackmybiz;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.belrino.trackmybiz.RealTimeTracking.TrackerService;
import com.belrino.trackmybiz.model.location_beans.LocationModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.location;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.ShellSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The tracker started by home sends the device's locations to the route store. */
@RunWith(RobolectricTestRunner.class)
public class ShellTrackingTest {

    @Test
    public void trackerSendsEachLocationAndGetRouteReturnsIt() throws Exception {
        signIn("USR-1001", 101);
        openHome();
        // Opening home must have started TrackerService, and this intent is the one it used.
        Intent started = shadowOf(context()).getNextStartedService();
        assertEquals(TrackerService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, as the system would when delivering
        // the start request.
        TrackerService tracker = Robolectric.buildService(TrackerService.class, started).create().startCommand(0, 1).get();
        // A foreground notification shows the service has put itself in the foreground.
        assertNotNull(shadowOf(tracker).getLastForegroundNotification());

        // The simulated fix goes to the shadow LocationManager, which the running tracker listens
        // to.
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(9.9312781, 76.2673041));

        LocationModel filter = new LocationModel();
        filter.setEmpID(101);
        // The yyyy-MM-dd date in Locale.US limits the query to today's points.
        filter.setLocationTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // The filter is serialised again on each poll; the check passes only once the backend
        // returns a point whose latitude and longitude equal the simulated ones exactly.
        waitUntil("the saved point", () -> {
            String body = new Gson().toJson(filter);
            for (LocationModel point : new Gson().fromJson(api("POST", "RouteTracking/GetRoute", body), LocationModel[].class)) {
                if (point.getLatitude() == 9.9312781 && point.getLongitude() == 76.2673041) {
                    return true;
                }
            }
            return false;
        });
    }
}
