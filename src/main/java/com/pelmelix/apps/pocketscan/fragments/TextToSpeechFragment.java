/*
 * Runs the scan-to-speech screen: a scanner button press starts a scan, broadcasts move the screen
 * through scanning, processing and playing, and the recognized text is read aloud before the
 * screen returns to ready. ScanEventReceiver, registered only between onResume and onPause, calls
 * the handlers here. updateForState redraws the views for a state and speaks each status change.
 * The TextToSpeech engine is created in onCreate, configured asynchronously in onInit from the
 * saved rate and pitch, and shut down in onDestroy, while a preference flag records whether this
 * screen is in the foreground.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechFragment extends BaseFragment implements TextToSpeech.OnInitListener,
                TextToSpeech.OnUtteranceCompletedListener {
    private int state;
    /**
     * Log tag, also used by ScanEventReceiver for its messages.
     */
    static final String tag = TextToSpeechFragment.class.getSimpleName();
    private TextToSpeech tts;

    public TextToSpeechFragment() {
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine initialises asynchronously and reports to onInit, where rate, pitch and
        // language are applied.
        tts = new TextToSpeech(getActivity(), this);
        initBroadcasts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records in preferences whether this screen is between onResume and onPause; onPause
        // writes false.
        PrefsHelper.putBoolean("keyPrefTextToSpeechScreenActive", true, getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("notificationScanCompleted");
        filter.addAction("notificationOCRCompleted");
        filter.addAction("notificationEventOCRAborted");
        filter.addAction("notificationEventButtonPressed");
        filter.addAction("notificationEventButtonReleased");
        // Registered here and removed in onPause, so the handlers run only while the screen is in
        // the foreground and its views exist.
        broadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        PrefsHelper.putBoolean("keyPrefTextToSpeechScreenActive", false, getActivity());
        try {
            broadcastManager.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the engine created in onCreate before the superclass teardown.
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View output = inflater.inflate(R.layout.tts_layout, container, false);
        // Order matters: loadSpeechSettings calls updateForState, which uses the views bound just
        // before, and the listeners attach only after the sliders get their saved positions.
        bindViews(output);
        loadSpeechSettings();
        attachListeners();
        setHasOptionsMenu(true);
        return output;
    }

    private SeekBar rateBar;
    private SeekBar pitchBar;
    private TextView statusText;
    private TextView resultText;
    private TextView resultHint;
    private Button actionButton;
    private RelativeLayout statusLayout;
    private ImageView statusIcon;

    private void bindViews(View v) {
        rateBar = (SeekBar) v.findViewById(R.id.tts_seek_bar_rate);
        pitchBar = (SeekBar) v.findViewById(R.id.tts_seek_bar_pitch);

        statusText = (TextView) v.findViewById(R.id.tts_status_text);
        statusLayout = (RelativeLayout) v.findViewById(R.id.tts_status_layout);

        resultText = (TextView) v.findViewById(R.id.tts_result_text);
        resultHint = (TextView) v.findViewById(R.id.tts_to_continue_text);

        actionButton = (Button) v.findViewById(R.id.tts_reader_button);
        statusIcon = (ImageView) v.findViewById(R.id.tts_icon_view);
    }

    private void loadSpeechSettings() {
        // Progress is stored in tenths, with 10 as the default for normal speed and pitch; onInit
        // does the conversion.
        int rate = PrefsHelper.getInt("keyPrefTTSRate", 10, getActivity());
        int pitch = PrefsHelper.getInt("keyPrefTTSPitch", 10, getActivity());

        rateBar.setProgress(rate);
        pitchBar.setProgress(pitch);

        // Starts in ready; with no recognized text yet, the result, button and hint are hidden.
        updateForState(0);
    }

    private void attachListeners() {
        rateBar.setOnSeekBarChangeListener(new TtsRateListener(this));
        pitchBar.setOnSeekBarChangeListener(new TtsPitchListener(this));

        actionButton.setOnClickListener(new TtsButtonClickListener(this));
    }

    /**
     * Handler for the action button: while anything is being spoken it stops speech and returns to
     * ready, otherwise it enters playing and reads the last recognized text again.
     */
    final void toggleSpeaking() {
        if (tts.isSpeaking()) {
            onStatusMessage(getString(R.string.tts_toast_start_scanning));
            tts.stop();
            updateForState(0);
        } else {
            onStatusMessage(getString(R.string.tts_toast_play_last));
            updateForState(3);
            speakCurrentText();
        }
    }

    private void onStatusMessage(String message) {
    }

    /**
     * Text from the latest OCR result; it is null until the first result and empty after an abort.
     */
    private String recognizedText;

    // States: 0 ready, 1 scanning, 2 processing, 3 playing
    void updateForState(int state) {
        // Redraws the screen for the given state and speaks the new status. The status text is
        // captured first so the end can tell whether it changed. Going from ready to scanning
        // speaks the scanning status, a repeated updateForState(0) speaks nothing, and entering
        // playing stays silent so the reading itself is heard. A value outside 0 to 3 matches no
        // case, changes no view and speaks nothing.
        this.state = state;

        // Null and empty text both count as no text.
        boolean hasText = (recognizedText != null && recognizedText.length() > 0);
        String oldStatus = statusText.getText().toString();
        // Loaded on every call, but only scanning, processing and playing start it on the icon.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_icon);

        switch (state) {
            case 0:
                statusText.setText(getString(R.string.tts_status_ready));
                statusLayout.setBackgroundColor(getResources().getColor(R.color.item_ready_color_tint));
                resultText.setText(recognizedText);

                statusIcon.clearAnimation();
                statusIcon.setBackgroundResource(R.drawable.icon_scan_read);

                // In ready, the result, button and hint show only when there is text to replay.
                resultText.setVisibility(hasText ? View.VISIBLE : View.GONE);
                actionButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                resultHint.setVisibility(hasText ? View.VISIBLE : View.GONE);
                break;
            case 1:
                statusText.setText(getString(R.string.tts_status_scanning));
                statusLayout.setBackgroundColor(getResources().getColor(R.color.item_scan_stopped_color_tint));
                statusIcon.setBackgroundResource(R.drawable.icon_scan_stopped);
                statusIcon.startAnimation(anim);

                // Scanning and processing clear the shown result but keep recognizedText, so a
                // later ready state shows it again.
                resultText.setText("");
                resultText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                resultHint.setVisibility(View.GONE);
                break;
            case 2:
                statusText.setText(getString(R.string.tts_status_processing));
                statusLayout.setBackgroundColor(getResources().getColor(R.color.item_started_color_tint));
                statusIcon.setBackgroundResource(R.drawable.icon_scan_stopped);
                statusIcon.startAnimation(anim);

                resultText.setText("");
                resultText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                resultHint.setVisibility(View.GONE);
                break;
            case 3:
                statusText.setText(getString(R.string.tts_status_playing));
                statusLayout.setBackgroundColor(getResources().getColor(R.color.item_done_color_tint));
                statusIcon.setBackgroundResource(R.drawable.icon_scan_stopped);
                statusIcon.startAnimation(anim);

                resultText.setText(recognizedText);
                resultText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                resultHint.setVisibility(View.VISIBLE);
                break;
        }

        String newStatus = statusText.getText().toString();
        AppLogger.debug(tag, " : Updating UI with status: " + newStatus);

        // Speaks only on a real change. The playing status is skipped because the callers that
        // enter playing then read the text, which would flush it.
        if (!statusText.getText().toString().equals(oldStatus) && !newStatus.equals(getString(R.string.tts_status_playing))) {
            speakStatus(newStatus);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tts, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private BroadcastReceiver receiver;

    private LocalBroadcastManager broadcastManager;

    private void initBroadcasts() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new ScanEventReceiver(this);
    }

    /**
     * The scan has finished and OCR is under way, so the screen shows processing.
     */
    final void onScanCompleted() {
        updateForState(2);
    }

    /**
     * A missing "ocrString" extra leaves recognizedText null, which hasText treats like empty text.
     */
    void handleOcrResult(Intent intent) {
        recognizedText = intent.getStringExtra("ocrString");
        AppLogger.debug(tag, " : OCR COMPLETED - TEXT: " + recognizedText);
        resultText.setText(recognizedText);
        // Entering playing speaks no status, so the reading started below is the only speech.
        updateForState(3);
        onStatusMessage(getString(R.string.tts_toast_play_last));
        // The end of this reading comes back to onUtteranceCompleted under textToSpeechId, which
        // returns the screen to ready.
        speakCurrentText();
    }

    final void onOcrAborted() {
        AppLogger.debug(tag, " : OCR ABORTED");
        // Clearing the text makes the ready state hide the result, button and hint.
        recognizedText = "";
        resultText.setText(recognizedText);
        updateForState(0);
        // Spoken after the ready status, which it flushes; spoken first it would be flushed itself.
        speakStatus(getReadyMessage());
    }

    /**
     * With keyPrefTTSDoubleButton at 0, the default, a press starts a scan and this release stops
     * it. At 1, neither press nor release does anything, and any other value stops on release
     * without starting on press.
     */
    final void onButtonReleased() {
        ScanEngineController.getInstance(getActivity());
        int doubleMode = PrefsHelper.getInt("keyPrefTTSDoubleButton", 0, getActivity());

        if (doubleMode != 1) {
            stopOcrScan();
        }
    }

    /**
     * Starts a scan only in mode 0; onButtonReleased covers the other modes.
     */
    final void onButtonPressed() {
        int doubleMode = PrefsHelper.getInt("keyPrefTTSDoubleButton", 0, getActivity());

        if (doubleMode == 0) {
            startOcrScan();
        }
    }

    private String getReadyMessage() {
        return getString(R.string.scanner_ready_prompt);
    }

    private void speakStatus(String text) {
        AppLogger.debug(tag, " : Speaking status - " + text);
        HashMap<String, String> params = new HashMap<String, String>();
        // An id of its own, so onUtteranceCompleted can tell a status from a reading.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "statusSpeechId");
        // QUEUE_FLUSH drops anything queued or playing, so the newest status replaces it.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
    }

    private void speakCurrentText() {
        AppLogger.debug(tag, " : Speaking current text - " + recognizedText);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "textToSpeechId");
        // This also flushes, so a reading cuts off a status that is still being spoken.
        tts.speak(recognizedText, TextToSpeech.QUEUE_FLUSH, params);
    }

    private void startOcrScan() {
        final ScanEngineController controller = ScanEngineController.getInstance(getActivity());
        AppLogger.debug(tag, " : Start OCR scanning");
        // Stops any reading before the scanning status is shown and spoken, and only then starts
        // the engine.
        tts.stop();
        updateForState(1);
        controller.startScan();
    }

    private void stopOcrScan() {
        // The release path only stops the scan; the state moves on when the scan-completed
        // broadcast arrives.
        ScanEngineController.getInstance(getActivity()).stopScan();
        AppLogger.debug(tag, " : Stop OCR scanning");
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setOnUtteranceCompletedListener(this);
            // Settings are read here once for each engine, so a slider change saved later reaches
            // the engine when the fragment is created again.
            int rate = PrefsHelper.getInt("keyPrefTTSRate", 10, getActivity());
            int pitch = PrefsHelper.getInt("keyPrefTTSPitch", 10, getActivity());
            // Progress 0 would give a rate or pitch of 0, so it is raised to 1.
            if (rate == 0) {
                rate = 1;
            }
            if (pitch == 0) {
                pitch = 1;
            }
            // Converts tenths to a multiplier: progress 15 gives 1.5, the default 10 gives 1.0,
            // and a raised 0 gives 0.1.
            float fRate = rate / 10.0f;
            float fPitch = pitch / 10.0f;
            AppLogger.debug(tag, " : TTS Rate - "+fRate+" - Pitch - "+fPitch);
            tts.setSpeechRate(fRate);
            tts.setPitch(fPitch);

            // Speech is set to US English; missing or unsupported language data is only logged.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                AppLogger.error("TTS", "This Language is not supported");
            }
        } else {
            AppLogger.error("TTS", "Initilization Failed!");
        }
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        AppLogger.debug(tag, " : TTS Completed ");
        // Only a reading's end returns to ready; a status ends while its scan or OCR still runs.
        // Posted to the UI thread, since the engine reports on its own thread.
        if ("textToSpeechId".equals(utteranceId)) {
            statusText.post(() -> updateForState(0));
        }
    }
}
