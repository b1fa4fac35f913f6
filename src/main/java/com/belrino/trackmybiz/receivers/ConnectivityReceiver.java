/*
 * Turns each connectivity broadcast into one boolean for a single process-wide listener. onReceive
 * ignores the intent's extras and asks ConnectivityManager afresh through isConnected, which
 * screens can also call directly at any time. isConnected reads through
 * TmybizApplication.getInstance, so the application object must already exist.
 */
package com.belrino.trackmybiz.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrino.trackmybiz.TmybizApplication;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so there is one listener for the whole process; TmybizApplication.setConnectivityListener
     * replaces it.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // With no listener set, the change is silently dropped.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    /**
     * True when the application's active network is connected or connecting.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) TmybizApplication.getInstance()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives false. A connecting network counts as connected, so true does
        // not yet mean data can flow.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
