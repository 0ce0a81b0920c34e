/*
 * A Runnable that PocketScanApp.scheduleBluetoothCheck posts with a 200 ms delay; when it runs, it
 * hands its activity to BluetoothHelper.connectPocketScan.
 */
package com.pelmelix.apps.pocketscan.main;

import android.app.Activity;

import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.BluetoothHelper;

final class PairedDevicesChecker implements Runnable {

    final Activity activity;

    PairedDevicesChecker (final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null activity makes the delayed run do nothing.
        if (activity != null) {
            AppLogger.debug(PocketScanApp.logTag, " : Check paired devices.");
            BluetoothHelper.connectPocketScan(activity);
        }
    }
}
