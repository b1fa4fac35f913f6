/*
 * Declares a service that cannot be bound, since onBind returns null, and overrides nothing else.
 */
package com.belrino.trackmybiz.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Nothing starts this service; logout only stops it, so it does no work of its own.
 */
public class LocationGoogleService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
