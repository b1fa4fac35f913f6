/*
 * Forwards every received broadcast to a single static listener, if one is set.
 */
package com.belrino.trackmybiz.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver extends BroadcastReceiver {

    public static BasilNotificationClicked notificationClickReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // When the field is null the broadcast is dropped; later assignments replace earlier
        // listeners.
        if (notificationClickReceiverListener != null) {
            notificationClickReceiverListener.onNotifyClicked();
        }

    }

    public interface BasilNotificationClicked {
        public void onNotifyClicked();
    }

}
