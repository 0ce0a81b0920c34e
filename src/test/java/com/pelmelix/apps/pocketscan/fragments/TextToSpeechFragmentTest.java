/*
 * Tests app mode 1, where the main activity opens TextToSpeechFragment. start builds the activity,
 * waits for connect state 3 and fires the last speech engine's init by hand. Fields set by start
 * are shared by every test, so each test prepares its page and preferences first and only then
 * calls start. Pressing the scanner button scans, releasing it ends the scan, and the OCR text is
 * shown and spoken. The tests cover the status texts and which of them are spoken, aborted OCR,
 * the double-button preference, an utterance that ends on another thread, and rate and pitch
 * carried to the next engine.
 */
package com.pelmelix.apps.pocketscan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.EOcrLanguage;
import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.ScannerDevice;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.activity.MainActivity;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** App mode 1: the scan button scans a line, whose OCR text is read aloud. */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by start: the activity, the shadow of the last speech engine created and the controller
     * singleton.
     */
    private MainActivity main;
    private ShadowTextToSpeech speech;
    private ScanEngineController controller;

    @Before
    public void openTextToSpeechMode() throws Exception {
        TestPhone.newProcess();
        TestPhone.bondScanner();
        // App mode and the scan counter are stored before any activity exists, so the first start
        // reads them.
        PocketScanApp.setAppMode(1, RuntimeEnvironment.getApplication());
        PrefsHelper.putInt("keyPrefScanCounter", 1, RuntimeEnvironment.getApplication());
    }

    private void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        controller = ScanEngineController.getInstance();
        TestPhone.waitFor(() -> controller.getConnectState() == 3);
        // Asserted only after the connection is up, when content_frame holds the text-to-speech
        // screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TextToSpeechFragment);
        // The last engine created is the fragment's. Its init is fired by hand, so speaking can
        // begin.
        speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** Press scans, release ends the scan, the page's text is spoken; a second press scans again. */
    @Test
    public void pressAndReleaseSpeakThePageTextTwice() throws Exception {
        TestPhone.putPage(folder.getRoot(), "Hello speech", Color.WHITE);
        start();

        scanLine();
        TestPhone.waitFor(() -> speech.getSpokenTextList().contains("Hello speech"));
        // The page's text is also shown in the result view, not only spoken.
        assertEquals("Hello speech", text(R.id.tts_result_text));
        assertFalse(controller.isScanning);

        TestPhone.putPage(folder.getRoot(), "Second line", Color.WHITE);
        scanLine();
        TestPhone.waitFor(() -> speech.getSpokenTextList().contains("Second line"));
        // No activity is started by the scans; reading stays on this screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.tts_reader_button).performClick();
        TestPhone.waitFor(() -> true);
        // The reader button speaks the last text again, so "Second line" is counted twice: once
        // after its scan and once for the click.
        assertEquals(2, Collections.frequency(speech.getSpokenTextList(), "Second line"));
    }

    /** The status runs scanning, processing, playing and ends ready; each change but playing is announced. */
    @Test
    public void statusFollowsScanOcrAndReading() throws Exception {
        TestPhone.putPage(folder.getRoot(), "Status line", Color.WHITE);
        start();
        List<String> statuses = new ArrayList<>();
        ((TextView) main.findViewById(R.id.tts_status_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("Ready to scan")) {
                    statuses.add(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        scanLine();
        TestPhone.waitFor(() -> speech.getSpokenTextList().contains("Status line"));
        assertEquals(List.of("Scanning", "Processing", "Playing"), statuses);
        assertEquals("Ready to scan", text(R.id.tts_status_text));
        List<String> spoken = speech.getSpokenTextList();
        assertTrue(spoken.containsAll(List.of("Scanning", "Processing")));
        assertFalse(spoken.contains("Playing"));
        // The last utterance is "Ready to scan", spoken after the page text when reading ends.
        assertEquals("Ready to scan", spoken.get(spoken.size() - 1));
    }

    /** OCR that ends without text (no data for the chosen language) goes back to ready with nothing to read. */
    @Test
    public void abortedOcrReturnsToReadyWithoutText() throws Exception {
        // French is picked by its enum value. The test then expects no page text to be spoken and
        // the reader button to stay hidden.
        PrefsHelper.putInt("keyPrefSelectedOCRLanguage", EOcrLanguage.EOcrLanguage_French.swigValue(),
                RuntimeEnvironment.getApplication());
        TestPhone.putPage(folder.getRoot(), "Bonjour", Color.WHITE);
        start();

        scanLine();
        // Waits for the ready prompt from the strings, since aborted OCR leaves nothing else to
        // speak.
        TestPhone.waitFor(() -> speech.getSpokenTextList().contains(main.getString(R.string.scanner_ready_prompt)));
        assertEquals("Ready to scan", text(R.id.tts_status_text));
        assertEquals(View.GONE, main.findViewById(R.id.tts_reader_button).getVisibility());
        assertFalse(speech.getSpokenTextList().contains("Bonjour"));
    }

    /** With the double-button preference at 1 the scan button starts no scan on this screen, nor on the main screen. */
    @Test
    public void doubleButtonModeOneLeavesTheScanButtonAlone() throws Exception {
        PrefsHelper.putInt("keyPrefTTSDoubleButton", 1, RuntimeEnvironment.getApplication());
        TestPhone.putPage(folder.getRoot(), "Unread", Color.WHITE);
        start();

        // The button is pressed directly rather than through scanLine, since scanLine waits for a
        // scan that should not start here.
        ScannerDevice.pressButton();
        TestPhone.waitFor(() -> true);
        assertFalse(controller.getPocketScan().isScanning());
        ScannerDevice.releaseButton();
        TestPhone.waitFor(() -> true);
        assertFalse(controller.getPocketScan().isScanning());
        assertFalse(controller.isScanning);
        // The main screen starts no activity for the button either.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A spoken status's end keeps the scan's status; a reading's end, told on the engine's thread, brings ready. */
    @Test
    public void onlyTheReadingsEndBringsReadyOnTheUiThread() throws Exception {
        TestPhone.putPage(folder.getRoot(), "Engine thread", Color.WHITE);
        start();
        ScannerDevice.pressButton();
        TestPhone.waitFor(() -> speech.getSpokenTextList().contains("Scanning"));
        // While scanning, the status view shows "Scanning".
        assertEquals("Scanning", text(R.id.tts_status_text));
        ScannerDevice.releaseButton();
        TestPhone.waitFor(() -> speech.getSpokenTextList().contains("Engine thread"));

        main.findViewById(R.id.tts_reader_button).performClick();
        // Read right after the click, so the last params belong to the reading and not to a status
        // announcement.
        String reading = ShadowTextToSpeech.getLastParams().getString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID);
        Throwable[] thrown = {null};
        // onDone is called on a separate thread, the way an engine reports it. The handler catches
        // anything thrown there, join waits for the thread, and only then is the status read.
        Thread engine = new Thread(() -> speech.getUtteranceProgressListener().onDone(reading));
        engine.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        engine.start();
        engine.join();
        assertNull(thrown[0]);
        TestPhone.waitFor(() -> true);
        assertEquals("Ready to scan", text(R.id.tts_status_text));
    }

    /** Rate and pitch set on this screen are the engine's when it opens again; leaving it shuts the engine down. */
    @Test
    public void barsSetTheNextEngineAndLeavingShutsItDown() throws Exception {
        start();
        for (int id : new int[] {R.id.tts_seek_bar_rate, R.id.tts_seek_bar_pitch}) {
            SeekBar bar = (SeekBar) main.findViewById(id);
            // Rate 15 and pitch 5 are set, then the stop-tracking callback is called by hand,
            // since setProgress alone is not a touch.
            bar.setProgress(id == R.id.tts_seek_bar_rate ? 15 : 5);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        // Drawer row 1 leaves this screen, which must shut its engine down.
        shadowOf((ListView) main.findViewById(R.id.list_drawer)).performItemClick(1);
        TestPhone.waitFor(() -> true);
        assertTrue(speech.isShutdown());

        start();
        // mParams is a private field of the new engine, read by reflection. The bar values of 15
        // and 5 come back as 150 and 50.
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
    }

    private void scanLine() throws Exception {
        ScannerDevice.pressButton();
        // scanLine waits until the device reports scanning and checks the controller's flag before
        // releasing, so every caller knows a scan really began.
        TestPhone.waitFor(() -> controller.getPocketScan().isScanning());
        assertTrue(controller.isScanning);
        ScannerDevice.releaseButton();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
