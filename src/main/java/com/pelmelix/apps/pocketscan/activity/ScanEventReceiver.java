/*
 * Maps scanner broadcast actions to LiveDrawingGLActivity callbacks, one method per action,
 * comparing the action string against each name in turn; unmatched actions are ignored.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanEventReceiver extends BroadcastReceiver {
    private final LiveDrawingGLActivity activity;

    ScanEventReceiver(LiveDrawingGLActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notificationScanCompleted")) {
            activity.onScanCompleted(intent);
        } else if (intent.getAction().equals("notificationEventButtonReleased")) {
            activity.onScanButtonReleased();
        } else if (intent.getAction().equals("notificationEventLiftOff")) {
            // Lift-off starts the scanning animation, and touch-down below returns to the idle
            // one.
            activity.showScanningAnimation();
        } else if (intent.getAction().equals("notificationEventLiftOffAtStartTimeout")) {
            activity.onLiftOffAtStart();
        } else if (intent.getAction().equals("notificationEventTouchDown")) {
            activity.showIdleAnimation();
        } else if (intent.getAction().equals("notificationEventTrackingLost")) {
            // Tracking lost and relocalize failure both end in onTrackingLost, so the activity
            // handles them the same way.
            activity.onTrackingLost();
        } else if (intent.getAction().equals("notificationEventRelocalizeFailure")) {
            activity.onTrackingLost();
        } else if (intent.getAction().equals("notificationEventRelocalizeSuccess")) {
            // Relocalize success goes straight to the activity here, the same call ScanEndRunnable
            // makes.
            activity.onRelocalizeSuccess();
        } else if (intent.getAction().equals("notificationUpdateMemoryUI")) {
            activity.updateMemoryIndicator();
        }
    }
}
