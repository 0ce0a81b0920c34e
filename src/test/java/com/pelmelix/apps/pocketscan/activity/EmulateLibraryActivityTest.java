/*
 * Checks that EmulateLibraryActivity's buttons send their event after the delay chosen in its
 * picker, and that the main screen's connection bar and navigation follow. Each click opens a
 * fresh emulator screen, sets the delay in seconds, presses one button and expects that screen to
 * finish. The local idle then moves the main looper's clock to just before and to the delay.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EmulateLibraryActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
        app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With nothing bonded the main screen stays disconnected, so each bar change comes from an
        // emulated event.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
    }

    @Test
    public void buttonsBroadcastAfterThePickedDelayAndTheMainScreenReacts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        TextView bar = (TextView) main.findViewById(R.id.connectState);

        click(R.id.resumeCapture, 5);
        // A 5 s delay traced: at 4.9 s the bar still reads disconnected, and the remaining 100 ms
        // brings the connected text.
        idle(4900);
        assertEquals(app.getString(R.string.connection_state_disconnected), bar.getText().toString());
        idle(100);
        assertEquals(app.getString(R.string.connection_state_connected), bar.getText().toString());

        // Connected and in the gallery mode: the released button opens the live scan screen.
        click(R.id.press, 3);
        idle(3000);
        assertEquals(LiveDrawingGLActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(R.id.pauseCapture, 3);
        idle(3000);
        // Pausing capture after 3 s shows the connecting text; the release below returns it to
        // disconnected.
        assertEquals(app.getString(R.string.connection_state_connecting), bar.getText().toString());

        click(R.id.release, 3);
        idle(3000);
        assertEquals(app.getString(R.string.connection_state_disconnected), bar.getText().toString());
    }

    private void click(int button, int seconds) {
        // A new emulator activity per click, since each click finishes the one it was made on.
        EmulateLibraryActivity emulate = Robolectric.buildActivity(EmulateLibraryActivity.class,
                new Intent(app, EmulateLibraryActivity.class)).setup().get();
        emulate.valuePicker.setValue(seconds);
        emulate.findViewById(button).performClick();
        assertTrue(emulate.isFinishing());
    }

    private static void idle(long millis) {
        // Only idleFor: tasks due within the given time run and later ones wait, which lets the
        // 4.9 s check see the bar before the event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
