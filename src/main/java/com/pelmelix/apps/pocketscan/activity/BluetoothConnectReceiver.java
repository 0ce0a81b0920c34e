/*
 * Reacts to system Bluetooth link-up broadcasts: when a low-level (ACL) connection is reported, it
 * reads the connected device from the intent and asks BluetoothHelper to connect the PocketScan
 * device through the stored activity.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.BluetoothHelper;

class BluetoothConnectReceiver extends BroadcastReceiver {
    /**
     * Activity passed to BluetoothHelper.connectPocketScan; it is held for the receiver's whole
     * lifetime.
     */
    private final Activity activity;

    BluetoothConnectReceiver(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            AppLogger.debug(BaseActivity.TAG, " : BluetoothDevice Action_ACL_Connected");

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String name = device.getName();
            // Reconnects only for a device whose name equals "PocketScan" exactly, case-sensitive;
            // a device whose name is not known (null) is ignored.
            if ("PocketScan".equals(name)) {
                BluetoothHelper.connectPocketScan(activity);
            }
        }
    }
}
