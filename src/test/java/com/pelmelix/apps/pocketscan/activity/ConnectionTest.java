/*
 * Drives the main screen's Bluetooth handling under Robolectric and checks the engine controller's
 * connect state and the connection bar. Each test starts a fresh process through TestPhone, shapes
 * the shadow adapter (on or off, and which devices are bonded), and builds MainActivity. It then
 * triggers a connect by resuming, by an ACL-connected broadcast or by a click on the camera area.
 * TestPhone.waitFor is used to reach state 3, and the local idle helper where only main-looper
 * work is needed.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.libs.bluetooth.BluetoothWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    private Application app;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Clears the singleton controller, the broadcast manager and the scanner state left by the
        // previous test, so getInstance() below returns this test's controller.
        TestPhone.newProcess();
        app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Test
    public void resumingTheMainScreenConnectsTheBondedScanner() throws Exception {
        TestPhone.bondScanner();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // State 3 is the one after which the connected bar is expected; the wait fails after 30 s
        // if resuming never gets there.
        TestPhone.waitFor(() -> ScanEngineController.getInstance().getConnectState() == 3);

        assertConnectedBar(activity);
    }

    @Test
    public void bluetoothOffAsksToSwitchItOnOnlyOnceWhileResuming() {
        // With the adapter off, resuming should ask to switch Bluetooth on by starting the
        // ACTION_REQUEST_ENABLE activity.
        shadowOf(adapter).setEnabled(false);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // 300 ms of looper time lets delayed work posted during setup run before the started
        // activity is read.
        idle(300);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen.get()).getNextStartedActivity().getAction());

        // A second pause and resume of the same activity must not raise a second request, so
        // getNextStartedActivity is null.
        screen.pause().resume();
        idle(300);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void enableRequestComesBackOnlyAfter30Seconds() {
        shadowOf(adapter).setEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // Drops the request raised at startup, so the asserts below see only what the clicks
        // start.
        shadowOf(activity).clearNextStartedActivities();

        // Last dialog set 29 s back: the click falls inside the 30 s window and starts nothing.
        PocketScanApp.setLastBluetoothDialogShown(app, new Date(new Date().getTime() - 29000));
        activity.findViewById(R.id.camera_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // At 31 s back the window has passed, so the same click starts the enable request again.
        PocketScanApp.setLastBluetoothDialogShown(app, new Date(new Date().getTime() - 31000));
        activity.findViewById(R.id.camera_layout).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aclConnectedBroadcastOfThePocketScanConnects() throws Exception {
        shadowOf(adapter).setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        // With Bluetooth on but nothing bonded, the controller settles at state 1.
        assertEquals(1, ScanEngineController.getInstance().getConnectState());

        // An ACL-connected broadcast from a device named "Headset" leaves the state at 1, whereas
        // the scanner's broadcast below leads to state 3.
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(headset).setName("Headset");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        // idle(0) runs the receivers already queued without advancing the clock.
        idle(0);
        assertEquals(1, ScanEngineController.getInstance().getConnectState());

        TestPhone.bondScanner();
        // Same address as the device bondScanner registered, so the broadcast names the bonded
        // scanner.
        BluetoothDevice scanner = adapter.getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, scanner));
        TestPhone.waitFor(() -> ScanEngineController.getInstance().getConnectState() == 3);
        assertConnectedBar(activity);
    }

    @Test
    public void aNamelessDeviceNeitherCrashesNorKeepsTheScannerFromConnecting() throws Exception {
        // A bonded device with no name set, seen both in the bonded set and in the broadcast.
        BluetoothDevice nameless = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(nameless));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, nameless));
        idle(0);
        // A direct connect to the scanner's address, written with dashes, returns false while only
        // the nameless device is bonded.
        assertFalse(new BluetoothWrapper().connect("00-11-22-33-44-55"));
        assertEquals(1, ScanEngineController.getInstance().getConnectState());

        TestPhone.bondScanner();
        // Once the scanner is bonded, a click on the camera area retries and reaches state 3, so
        // the nameless device did not block it.
        activity.findViewById(R.id.camera_layout).performClick();
        TestPhone.waitFor(() -> ScanEngineController.getInstance().getConnectState() == 3);
    }

    @Test
    public void retryButtonConnectsTheScannerBondedMeanwhile() throws Exception {
        shadowOf(adapter).setEnabled(true);
        // An empty bonded set leaves the bar on the disconnected text after startup.
        shadowOf(adapter).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        assertEquals(app.getString(R.string.connection_state_disconnected), ((TextView) activity.findViewById(R.id.connectState)).getText().toString());

        TestPhone.bondScanner();
        activity.findViewById(R.id.camera_layout).performClick();
        TestPhone.waitFor(() -> ScanEngineController.getInstance().getConnectState() == 3);
        assertConnectedBar(activity);
    }

    /**
     * The connected bar is checked on both the text and the icon; the icon by the drawable
     * resource its background was created from.
     */
    private void assertConnectedBar(MainActivity activity) {
        assertEquals(app.getString(R.string.connection_state_connected), ((TextView) activity.findViewById(R.id.connectState)).getText().toString());
        ImageView icon = (ImageView) activity.findViewById(R.id.connectIcon);
        assertEquals(R.drawable.connection_icon_connected, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    /**
     * Advances the main looper's clock by the given time, running tasks due meanwhile, then runs
     * whatever is due now; with 0 it only runs pending tasks.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
