/*
 * Routes app-defined broadcasts from the scanner service to a BaseActivity: connection changes and
 * scan button releases are forwarded, while firmware update notifications drive a progress dialog
 * kept in activity.firmwareDialog and end in a success or failure alert. The activity's
 * firmwareDialogShown flag stops a repeated started notification from rebuilding the dialog; this
 * receiver never clears it. Each action string is compared in turn, and an unknown action is only
 * logged.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.WindowManager;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.util.AppLogger;

// listens for connection, button and firmware update notifications
class FirmwareUpdateReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    FirmwareUpdateReceiver(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Resources are looked up once for every branch that builds dialog text.
        final Resources r = activity.getResources();
        if (intent.getAction().equals("notificationConnectStateChanged")) {
            AppLogger.debug(BaseActivity.TAG, " : Got connect state changed notification.");

            activity.handleConnectionStateChange(intent);
        } else if (intent.getAction().equals("notificationEventButtonReleased")) {
            AppLogger.debug(BaseActivity.TAG, " : Got event button released notification.");

            PocketScanApp.onScanButtonReleased(activity, false);
        } else if (intent.getAction().equals("notificationFirmwareUpdateStarted") && !activity.firmwareDialogShown) {
            AppLogger.debug(BaseActivity.TAG, " : Got firmware update started notification.");

            // Asks the system to dismiss a non-secure keyguard so the update dialog is visible.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // Percentage defaults to 0 when the extra is missing; with a maximum of 100 the
            // progress value reads as a percent.
            final short percentage = intent.getShortExtra("percentage", (short) 0);
            AppLogger.debug(BaseActivity.TAG, " : Firmware update started from MainActivity.java");
            // The dialog object is reused across notifications, so running and finishing
            // notifications act on the same one.
            if (null == activity.firmwareDialog) {
                activity.firmwareDialog = new ProgressDialog(activity);
            }
            activity.firmwareDialog.setTitle(r.getString(R.string.updateing_firmware));
            activity.firmwareDialog.setMessage(r.getString(R.string.updateing_firmware_detail));
            activity.firmwareDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.firmwareDialog.setMax(100);
            // A null format hides the current/max numbers beside the bar; the percentage stays.
            activity.firmwareDialog.setProgressNumberFormat(null);
            activity.firmwareDialog.setProgress(percentage);
            // Not cancellable, so Back cannot close it while the update runs.
            activity.firmwareDialog.setCancelable(false);

            activity.firmwareDialog.show();

            activity.firmwareDialogShown = true;

            AppLogger.debug(BaseActivity.TAG, " : Upgrade Dialog Created");
        } else if (intent.getAction().equals("notificationFirmwareUpdateRunning")) {
            AppLogger.debug(BaseActivity.TAG, " : Got firmware update running notification.");

            // show the progress dialog again if it was closed in between
            if (null == activity.firmwareDialog) {
                activity.firmwareDialog = new ProgressDialog(activity);
            }

            // Keeps the screen on while the update runs; the flag is set on every running
            // notification.
            activity.firmwareDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            final short percentage = intent.getShortExtra("percentage", (short) 0);
            // Setup is repeated only when the dialog is not visible, e.g. after it was dismissed
            // or newly created just above.
            if (!activity.firmwareDialog.isShowing()) {
                activity.firmwareDialog.setTitle(r.getString(R.string.updateing_firmware));
                activity.firmwareDialog.setMessage(r.getString(R.string.updateing_firmware_detail));
                activity.firmwareDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                activity.firmwareDialog.setMax(100);
                activity.firmwareDialog.setProgressNumberFormat(null);
                activity.firmwareDialog.setProgress(percentage);
                activity.firmwareDialog.setCancelable(false);

                activity.firmwareDialog.show();
            }

            // Progress is set on every running notification, whether or not the dialog was just
            // shown.
            activity.firmwareDialog.setProgress(percentage);
        } else if (intent.getAction().equals("notificationFirmwareUpdateSuccess")) {
            AppLogger.debug(BaseActivity.TAG, " : Got firmware update success notification.");

            // A dialog created here is not showing, so nothing is dismissed in that case.
            if (null == activity.firmwareDialog) {
                activity.firmwareDialog = new ProgressDialog(activity);
            }
            if (activity.firmwareDialog.isShowing()) {
                activity.firmwareDialog.dismiss();
            }
            // show the success dialog

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(r.getString(R.string.firmware_update_success));
            // The success alert has one button, labelled retry, which reconnects through
            // RetryClickListener.
            builder.setMessage(r.getString(R.string.firmware_update_success_detail))
                    .setCancelable(false)
                    .setPositiveButton(R.string.retry, new RetryClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else if (intent.getAction().equals("notificationFirmwareUpdateFailed")) {
            AppLogger.debug(BaseActivity.TAG, " : Got firmware update failed notification.");

            // No progress dialog exists yet if no started or running notification came first.
            if (null != activity.firmwareDialog && activity.firmwareDialog.isShowing()) {
                activity.firmwareDialog.dismiss();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(r.getString(R.string.firmware_update_failed));
            // Unlike the success alert this one is cancellable, and cancelling skips the reconnect
            // that the close button triggers.
            builder.setMessage(r.getString(R.string.firmware_update_failed_detail))
                    .setCancelable(true)
                    .setPositiveButton(R.string.close, new RetryFailedClickListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        } else {
            AppLogger.debug(BaseActivity.TAG, " : Firmware Update logic failure");
        }
    }
}
