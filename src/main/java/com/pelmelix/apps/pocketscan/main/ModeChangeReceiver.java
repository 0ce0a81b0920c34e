/*
 * Listens for the local "notificationAppModeChanged" broadcast, which PocketScanApp.setAppMode
 * sends after storing a new mode, and asks its ScanEngineController to recompute the scan mode
 * from that stored value.
 */
package com.pelmelix.apps.pocketscan.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmelix.apps.pocketscan.util.AppLogger;

class ModeChangeReceiver extends BroadcastReceiver {

    final ScanEngineController owner;

    ModeChangeReceiver(final ScanEngineController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive (final Context context, final Intent intent) {
        // The controller registers this receiver with a filter for this one action, so the check
        // repeats that filter and any other action is ignored.
        if (intent.getAction().equals("notificationAppModeChanged")) {
            AppLogger.debug(ScanEngineController.logTag, " : Got application mode changed notification.");
            owner.refreshScanMode();
        }
    }
}
