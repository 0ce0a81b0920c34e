/*
 * Exercises the main screen's firmware update dialogs. A firmware file written into the hal folder
 * before MainActivity is built leads the connect into an update. The tests listen to the same
 * local "running" notifications as the screen and record the progress dialog's value on each.
 * waitForResultDialog waits for the first alert that is not the progress dialog; the tests then
 * check its title and button and press it to reach a reconnect at state 3.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateReceiverTest {

    private Application app;
    private File firmware;

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
        TestPhone.bondScanner();
        app = RuntimeEnvironment.getApplication();
        // The engine starts first: it clears the firmware folder before the new file is put there.
        ScanEngineController.getInstance(app);
        // Each test writes its own content to this path before the screen is built.
        firmware = new File(Environment.getExternalStorageDirectory(), "Android/data/com.pelmelix.apps.pocketscan/hal/pocketscan_2.bin");
    }

    @Test
    public void firmwareFileAtConnectShowsProgressThenSuccessAndRetryConnects() throws Exception {
        Files.write(firmware.toPath(), new byte[] { 1, 2, 3 });
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final List<Integer> shown = new ArrayList<Integer>();
        // On every "running" notification the receiver checks that the progress dialog is showing
        // and records its value.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                assertTrue(activity.firmwareDialog.isShowing());
                shown.add(activity.firmwareDialog.getProgress());
            }
        }, new IntentFilter("notificationFirmwareUpdateRunning"));

        AlertDialog result = waitForResultDialog();

        // Eleven notifications, from 0 to 100 in steps of 10, each seen while the dialog was up;
        // it is closed once the result dialog appears.
        assertEquals(Arrays.asList(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100), shown);
        assertFalse(activity.firmwareDialog.isShowing());
        assertEquals(app.getString(R.string.firmware_update_success), shadowOf(result).getTitle().toString());
        assertEquals(app.getString(R.string.retry), result.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Retry on the success dialog reconnects to the scanner; the wait ends at state 3.
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPhone.waitFor(() -> ScanEngineController.getInstance().getConnectState() == 3);
    }

    @Test
    public void emptyFirmwareFileEndsInTheFailedDialogWhoseCloseReconnects() throws Exception {
        // A zero-byte file still starts an update, and it ends in the failed dialog with a Close
        // button.
        Files.write(firmware.toPath(), new byte[0]);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog result = waitForResultDialog();

        assertFalse(activity.firmwareDialog.isShowing());
        assertEquals(app.getString(R.string.firmware_update_failed), shadowOf(result).getTitle().toString());
        assertEquals(app.getString(R.string.close), result.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // The file is removed before Close, so the reconnect that follows starts without a
        // firmware file in the folder.
        firmware.delete();
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPhone.waitFor(() -> ScanEngineController.getInstance().getConnectState() == 3);
    }

    @Test
    public void failedNotificationBeforeAnyProgressShowsTheFailedDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A failed notification with no progress before it still produces the failed dialog.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("notificationFirmwareUpdateFailed"));

        assertEquals(app.getString(R.string.firmware_update_failed), shadowOf(waitForResultDialog()).getTitle().toString());
    }

    /**
     * ShadowAlertDialog's latest dialog can be the ProgressDialog, a subclass of AlertDialog, so
     * the wait skips it until a different alert is the latest.
     */
    private static AlertDialog waitForResultDialog() throws InterruptedException {
        TestPhone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
