/*
 * Button handler of the firmware-success alert: asks the receiver's activity to reconnect, passing
 * the view with id camera_layout.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.DialogInterface;

import com.pelmelix.apps.pocketscan.R;

class RetryClickListener implements DialogInterface.OnClickListener {
    private final FirmwareUpdateReceiver receiver;

    RetryClickListener(FirmwareUpdateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // findViewById returns null if the current layout has no camera_layout view.
        receiver.activity.retryConnect(receiver.activity.findViewById(R.id.camera_layout));
    }
}
