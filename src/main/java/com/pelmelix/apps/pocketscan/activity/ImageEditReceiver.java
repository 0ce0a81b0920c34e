/*
 * Handles broadcasts while the image editor is open: the connect-state action is matched but does
 * nothing, and the button-released action starts a scan through PocketScanApp unless the scan
 * controller reports busy, in which case a message explains that scanning cannot start during an
 * edit.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;

class ImageEditReceiver extends BroadcastReceiver {

	final ImageEditActivity activity;

	ImageEditReceiver(ImageEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// An action with no handling here still stops the else-if chain.
		if(intent.getAction().equals("notificationConnectStateChanged")) {
		} else if(intent.getAction().equals("notificationEventButtonReleased")) {
			ScanEngineController scanController = ScanEngineController.getInstance();

			if(scanController.busy) {
				Toast.makeText(activity, activity.getString(R.string.message_you_cant_start_scanning_while_the_image_is_being_edited_), Toast.LENGTH_LONG).show();
			} else {
				PocketScanApp.onScanButtonReleased(activity, true);
			}
		}
	}
}
