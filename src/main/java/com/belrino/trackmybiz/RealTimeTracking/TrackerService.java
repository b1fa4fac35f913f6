/*
 * Runs as a foreground service that turns each location fix into a SaveRoute upload. onCreate must
 * run first: it posts the ongoing notification and sets up the preferences, location manager and
 * API client that the later callbacks rely on. onStartCommand registers this service as listener
 * for the GPS and network providers, guarded by updatesRequested so that happens only once.
 * onLocationChanged then builds one LocationModel per fix and sends it asynchronously. Both entry
 * points recheck the stored user id and stop the service when it is gone, and onDestroy
 * unregisters the listener.
 */
package com.belrino.trackmybiz.RealTimeTracking;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.location_beans.LocationModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Foreground service started by MainHomeActivity. While a user is logged in it takes location
 * updates from the GPS and network providers and sends each one to RouteTracking/SaveRoute.
 * Logout stops it.
 */
public class TrackerService extends Service implements LocationListener {

    private static final String CHANNEL_ID = "tracker_channel";
    private static final int NOTIFICATION_ID = 101;
    /**
     * Minimum time between updates per provider: 30 * 1000 = 30,000 ms, that is 30 seconds.
     */
    private static final long MIN_TIME_MS = 30 * 1000;
    /**
     * Minimum movement in metres, passed with MIN_TIME_MS to every requestLocationUpdates call.
     */
    private static final float MIN_DISTANCE_M = 10;

    private LocationManager mLocationManager;
    private SharedPreferences mSharedPreferences;
    private ApiInterface apiInterface;
    /**
     * Set once at least one provider is registered, so later start commands do not register the
     * listener again. It stays false while the fine-location permission is missing, so a later
     * start tries again.
     */
    private boolean updatesRequested = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started with startForegroundService from API 26, so startForeground must come at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Location tracking", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // The channel is created just above because on API 26 and later a notification needs an
        // existing channel.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Tracking your location")
                .setOngoing(true)
                .build());

        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart or a stray start after logout finds no user id and ends the service instead of
        // tracking.
        if (!isLoggedIn()) {
            stopSelf();
            // NOT_STICKY so the system does not recreate a service that has just stopped itself.
            return START_NOT_STICKY;
        }
        if (!updatesRequested && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the providers this device has; updates arrive on the main thread.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // getAllProviders lists the providers the device has, enabled or not; requesting
                // updates from a provider that does not exist throws IllegalArgumentException.
                if (mLocationManager.getAllProviders().contains(provider)) {
                    mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                    updatesRequested = true;
                }
            }
        }
        // STICKY so the system restarts the service after killing it; the restart may bring a null
        // intent, which this method never reads.
        return START_STICKY;
    }

    private boolean isLoggedIn() {
        // Logged in means a non-empty userIDValue; a missing key defaults to "" and counts as
        // logged out.
        return !mSharedPreferences.getString(getString(R.string.userIDValue), "").equals("");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Rechecked on every fix, so once the user id is cleared, tracking ends at the next update
        // even if the service was never told to stop.
        if (!isLoggedIn()) {
            stopSelf();
            return;
        }
        LocationModel model = new LocationModel();
        // Defaults to 0 when empIDValue is not stored.
        model.setEmpID(mSharedPreferences.getInt(getString(R.string.empIDValue), 0));
        model.setUserIdValue(mSharedPreferences.getString(getString(R.string.userIDValue), ""));
        model.setLatitude(location.getLatitude());
        model.setLongitude(location.getLongitude());
        // This is the time of sending on the device clock in the default time zone, not
        // location.getTime(); for example, 2 p.m. gives 14:00:00. Locale.US keeps the digits ASCII
        // on every device.
        model.setLocationTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        model.setAuthenticationToken(getString(R.string.authentication_name));

        // enqueue sends off the main thread and calls back on it; each fix is sent on its own, so
        // uploads can overlap and finish out of order.
        apiInterface.saveRoute(model).enqueue(new Callback<TmyBizResponseModel>() {
            // The response is not inspected, so a server error status also drops the point without
            // notice.
            @Override
            public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
            }

            @Override
            public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                // The point is lost; the next update is sent as usual.
                Log.d("TrackerService", "" + t);
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Removes this listener from every provider at once; without it the location manager would
        // keep calling a destroyed service.
        mLocationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it offers no binding interface.
        return null;
    }
}
