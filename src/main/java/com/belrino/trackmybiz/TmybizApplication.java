/*
 * Keeps a static reference to the running Application. From API 24 on, it also registers the
 * connectivity receiver at run time. Screens call setConnectivityListener to become the single
 * listener that ConnectivityReceiver notifies.
 */
package com.belrino.trackmybiz;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

/**
 * Application class. Keeps the running instance for static access and hands the current screen's
 * connectivity listener to ConnectivityReceiver.
 */
public class TmybizApplication extends Application {

    private static TmybizApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set at the start of process creation, so getInstance returns this object to any later
        // caller; before that it is null.
        mInstance = this;

        // From API 24 a CONNECTIVITY_ACTION receiver declared in the manifest is no longer called,
        // so the receiver is registered here for as long as the process lives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(new ConnectivityReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized TmybizApplication getInstance() {
        return mInstance;
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Writes a static field of ConnectivityReceiver, so the listener stays set until the next
        // call, and passing null clears it.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
