/*
 * Checks ScanEngineController through its shared instance. It covers how the stored app mode picks
 * the scan mode, which core-state changes become connect-state broadcasts, and, through
 * reflection, its private rotateAndCrop on a tiny two-colour bitmap. Each test begins with
 * TestPhone.newProcess(). After every change the tests idle the main looper before asserting, so
 * mode switches and local broadcasts are seen only once queued work has run.
 */
package com.pelmelix.apps.pocketscan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmelix.apps.pocketscan.ECoreState;
import com.pelmelix.apps.pocketscan.Rect;
import com.pelmelix.apps.pocketscan.EScanMode;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanEngineControllerTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void engineStartsWithLanguagesAndTheScanModeOfTheAppMode() {
        // The mode is stored before the controller is first made, so the asserts below expect mode
        // 1 to start it in text-to-speech; later, 2 gives the colour picker and 0 the default
        // mode.
        PrefsHelper.putInt("keyPrefCurrentAppMode", 1, app);

        ScanEngineController controller = ScanEngineController.getInstance(app);

        assertSame(ECoreState.ECoreState_Initialized, controller.getCoreState());
        boolean english = false;
        for (OcrLanguageInfo language : controller.getOcrLanguages()) {
            // Passes only if some OCR language has id 15 and the name English.
            english |= language.getLanguageId() == 15 && "English".equals(language.getLanguageName());
        }
        assertTrue(english);
        assertSame(EScanMode.EScanMode_Text_To_Speech, controller.scanConfig.getMode());

        // Switching the app mode reaches the controller already made, without a new getInstance
        // call.
        PocketScanApp.setAppMode(2, app);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(EScanMode.EScanMode_Color_Picker, controller.scanConfig.getMode());
        PocketScanApp.setAppMode(0, app);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(EScanMode.EScanMode_Default, controller.scanConfig.getMode());
    }

    @Test
    public void onlyConnectStateTransitionsAreBroadcast() {
        ScanEngineController controller = ScanEngineController.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();
        final List<Integer> states = new ArrayList<Integer>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter("notificationConnectStateChanged"));
        // Before any change the connect state is 0. The pairs below trace it: Initialized gives 1,
        // a repeated Initialized nothing, Connected 3, and EngineIdle or Scanning nothing.
        assertEquals(0, controller.getConnectState());

        assertBroadcasts(controller, states, ECoreState.ECoreState_Initialized, 1);
        assertBroadcasts(controller, states, ECoreState.ECoreState_Initialized);
        assertBroadcasts(controller, states, ECoreState.ECoreState_Connected, 3);
        assertBroadcasts(controller, states, ECoreState.ECoreState_EngineIdle);
        assertBroadcasts(controller, states, ECoreState.ECoreState_Scanning);

        controller.coreStateChanged(ECoreState.ECoreState_Disconnected);
        shadowOf(Looper.getMainLooper()).idle();
        // Disconnected may send one or more broadcasts here; the test asks only for at least one,
        // each with state 1.
        assertFalse(states.isEmpty());
        for (int state : states) {
            assertEquals(1, state);
        }
        assertEquals(1, controller.getConnectState());
        states.clear();

        assertBroadcasts(controller, states, ECoreState.ECoreState_Disconnected);
        // Idle is the change that sends 0; after it neither a second Idle nor Disconnected sends
        // anything.
        assertBroadcasts(controller, states, ECoreState.ECoreState_Idle, 0);
        assertBroadcasts(controller, states, ECoreState.ECoreState_Idle);
        assertBroadcasts(controller, states, ECoreState.ECoreState_Disconnected);
    }

    /**
     * An empty expected list means the state change must send no broadcast; the state's name
     * labels a failed compare, and the list is emptied for the next call.
     */
    private static void assertBroadcasts(ScanEngineController controller, List<Integer> states, ECoreState state, Integer... expected) {
        controller.coreStateChanged(state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state.toString(), Arrays.asList(expected), states);
        states.clear();
    }

    /** A turned scan is cropped after turning, from the turned image (bottom row now on the left). */
    @Test
    public void turnedScanIsCroppedFromTheTurnedImage() throws Exception {
        Bitmap bitmap = redOverBlue();
        // Turned by 90 degrees, the 4x2 bitmap becomes 2 wide and 4 tall, so only 2 columns of the
        // selection fit: blue, the old bottom row, at x 0 and red at x 1.
        Bitmap result = rotateAndCrop(bitmap, 90, new Rect(0, 0, 4, 2));
        // The input bitmap is recycled once it has been turned; an unturned scan keeps it, as the
        // next test checks.
        assertTrue(bitmap.isRecycled());
        assertEquals(2, result.getWidth());
        assertEquals(Color.BLUE, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(1, 0));
    }

    /** Angle 0 (and -360, shifted to 0): crop only, from the selection's corner. */
    @Test
    public void unturnedScanIsOnlyCropped() throws Exception {
        Bitmap bitmap = redOverBlue();
        Bitmap result = rotateAndCrop(bitmap, -360, new Rect(1, 1, 4, 2));
        assertFalse(bitmap.isRecycled());
        // Read as x, y, width and height, the selection at (1, 1) is cut to what is left of the
        // bitmap: 4-1 by 2-1, so 3x1, all from the blue row.
        assertEquals(3, result.getWidth());
        assertEquals(1, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(0, 0));
    }

    /** A selection away from the corner is cut at its own size, with or without a turn. */
    @Test
    public void offsetSelectionIsCroppedToItsOwnSize() throws Exception {
        Bitmap result = rotateAndCrop(redOverBlue(), 0, new Rect(1, 0, 2, 1));
        assertEquals(2, result.getWidth());
        assertEquals(1, result.getHeight());
        assertEquals(Color.RED, result.getPixel(1, 0));

        // After the turn the bitmap is 2 wide and 4 tall, so a 2x2 selection from y 1 fits whole.
        result = rotateAndCrop(redOverBlue(), 90, new Rect(0, 1, 2, 2));
        assertEquals(2, result.getWidth());
        assertEquals(2, result.getHeight());
    }

    private static Bitmap rotateAndCrop(Bitmap bitmap, double rotation, Rect selection) throws Exception {
        Method method = ScanEngineController.class.getDeclaredMethod("rotateAndCrop",
                Bitmap.class, int.class, int.class, double.class, Rect.class);
        method.setAccessible(true);
        // The two ints are the bitmap's size, 4 by 2, as redOverBlue makes it.
        return (Bitmap) method.invoke(ScanEngineController.getInstance(), bitmap, 4, 2, rotation, selection);
    }

    /** A 4x2 bitmap whose top row is red and bottom row blue. */
    private static Bitmap redOverBlue() {
        int[] pixels = { Color.RED, Color.RED, Color.RED, Color.RED, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE };
        return Bitmap.createBitmap(pixels, 4, 2, Bitmap.Config.ARGB_8888);
    }
}
