/*
 * Close button handler of the firmware-failure alert; like the success handler, it calls
 * retryConnect on the receiver's activity with the camera_layout view.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.DialogInterface;

import com.pelmelix.apps.pocketscan.R;

class RetryFailedClickListener implements DialogInterface.OnClickListener {
    private final FirmwareUpdateReceiver receiver;

    RetryFailedClickListener(FirmwareUpdateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        receiver.activity.retryConnect(receiver.activity.findViewById(R.id.camera_layout));
    }
}
