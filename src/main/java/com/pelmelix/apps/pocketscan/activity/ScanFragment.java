/*
 * Runs the scan screen in two phases: OCR of ImageViewActivity's cached bitmap, then
 * sentence-by-sentence speech of the recognised text. onCreate creates the speech engine and the
 * local broadcast receiver, which is registered only between onResume and onPause for the two OCR
 * notifications. A completed OCR reaches onOcrCompleted, which stores the text, has
 * ImageViewActivity split it and enables the text and translate menu items. Playback then advances
 * itself from onUtteranceCompleted, while stopAndReset, speakPrevious and speakNext set the shared
 * busy flag so that the completion of an interrupted utterance does not advance the index a second
 * time.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.EOcrLanguage;
import com.pelmelix.apps.pocketscan.Image;
import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.Rect;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;
import com.pelmelix.apps.pocketscan.fragments.BaseFragment;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;
import com.pelmelix.apps.pocketscan.views.TouchImageView;

import java.util.HashMap;
import java.util.Locale;

/**
 * Shows the scanned image, runs OCR on it and reads the recognised sentences aloud. Playback state
 * lives in static fields of ImageViewActivity: sentences, the current index sentenceIndex, and
 * busy, which marks a completion callback to ignore.
 */
public class ScanFragment extends BaseFragment implements TextToSpeech.OnInitListener,
		TextToSpeech.OnUtteranceCompletedListener {

	TouchImageView imageView;
	LinearLayout ocrPanel;
	ImageView animatedIcon;
	/**
	 * Static, so each onCreateView overwrites these with the buttons of the most recently created
	 * view.
	 */
	static ImageView playButton;
	static ImageView previousButton;
	static ImageView nextButton;
	static ImageView stopButton;
	LinearLayout controlsLayout;
	static LinearLayout ocrResultLayout;
	static final String TAG = ScanFragment.class.getSimpleName();
	ProgressBar progressBar;
	private TextToSpeech textToSpeech;
	private BroadcastReceiver ocrReceiver;
	private LocalBroadcastManager broadcastManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The engine is created with this fragment as its init listener; rate, pitch, language and
		// the completion listener are applied only once onInit reports success.
		textToSpeech = new TextToSpeech(getActivity(), this);
		// The receiver is only built here; it receives nothing until onResume registers it.
		initBroadcastReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_scan, container, false);
		imageView = (TouchImageView) view.findViewById(R.id.image);
		controlsLayout = (LinearLayout) view.findViewById(R.id.controls_layout);
		ocrPanel = (LinearLayout) view.findViewById(R.id.ocr_layout);
		ocrResultLayout = (LinearLayout) view.findViewById(R.id.ocr_result_layout);
		animatedIcon = (ImageView) view.findViewById(R.id.animated_icon);
		playButton = (ImageView) view.findViewById(R.id.play_button);
		previousButton = (ImageView) view.findViewById(R.id.previous_button);
		nextButton = (ImageView) view.findViewById(R.id.next_button);
		stopButton = (ImageView) view.findViewById(R.id.stop_button);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		startIconAnimation();
		bindButtonListeners();

		// Starts OCR only when ImageViewActivity reports a changed image whose record has no OCR
		// text yet; otherwise the panel is left as it is.
		setOcrPanelVisible(true);

		// Starts with the controls in the stopped state, the same value stopAndReset uses.
		updateSpeakingUi(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter ocrIntentFilter = new IntentFilter();
		// These action strings must match exactly what the OCR side broadcasts, or neither
		// completion nor abort is ever delivered.
		ocrIntentFilter.addAction("notificationOCRCompleted");
		ocrIntentFilter.addAction("notificationEventOCRAborted");

		broadcastManager.registerReceiver(ocrReceiver, ocrIntentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any failure while unregistering is only logged, so pausing always continues.
		try {
			broadcastManager.unregisterReceiver(ocrReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Resets the shared index so a later screen starts from the first sentence; stop followed
		// by shutdown releases the engine.
		ImageViewActivity.sentenceIndex = 0;
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
		}
		super.onDestroy();
	}

	private void bindButtonListeners() {
		playButton.setOnClickListener(new PlayClickListener(this));
		previousButton.setOnClickListener(new PreviousClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		stopButton.setOnClickListener(new StopClickListener(this));
	}

	/**
	 * Speaks the sentence at sentenceIndex. An empty list or an out-of-range index throws inside
	 * the try and is only logged, before the controls are switched to the speaking state.
	 */
	final void speakCurrent() {
		try {
			this.speak(ImageViewActivity.sentences.get(ImageViewActivity.sentenceIndex));
			// Reached only when speak did not throw, so a failed lookup leaves the controls
			// unchanged.
			updateSpeakingUi(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void stopAndReset() {
		// Set before stop() so the completion callback for the interrupted utterance is swallowed
		// instead of advancing to the next sentence; only when something is playing, as in
		// speakPrevious, since otherwise no completion arrives to clear it.
		if (textToSpeech.isSpeaking()) {
			ImageViewActivity.busy = true;
		}
		updateSpeakingUi(true);
		textToSpeech.stop();
		// After a stop, the next play starts again from sentence 0.
		ImageViewActivity.sentenceIndex = 0;
	}

	final void speakPrevious() {
		if (textToSpeech.isSpeaking()) {
			ImageViewActivity.busy = true;
			textToSpeech.stop();
		}

		// Clamped at 0: pressing previous on the first sentence replays it instead of throwing.
		ImageViewActivity.sentenceIndex--;
		if (ImageViewActivity.sentenceIndex < 0) {
			ImageViewActivity.sentenceIndex = 0;
		}

		this.speakCurrent();

	}

	final void speakNext() {
		// As in speakPrevious, busy is set only when something is playing.
		if (textToSpeech.isSpeaking()) {
			ImageViewActivity.busy = true;
		}

		// Worked case with 3 sentences: from index 2 the index becomes 3, which is not below the
		// size, so playback stops and resets to 0; from index 0 it becomes 1 and that sentence is
		// spoken.
		textToSpeech.stop();
		ImageViewActivity.sentenceIndex++;
		if (ImageViewActivity.sentenceIndex >= ImageViewActivity.sentences.size()) {
			stopAndReset();
		} else {
			this.speakCurrent();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// LoadImageRunnable runs on a new thread, off the UI thread.
		this.startBackgroundTask();

		// If the host is not an ImageViewActivity the cast throws and this is only logged.
		try {
			((ImageViewActivity) this.getActivity()).showConnectionState(ScanEngineController.getInstance(getActivity())
					.getConnectState());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void speak(String message) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Every utterance uses the same id, so onUtteranceCompleted cannot tell utterances apart
		// and relies on busy and sentenceIndex; QUEUE_FLUSH drops anything still queued.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "textToSpeechId");
		this.textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, params);
	}

	private void startBackgroundTask() {
		new Thread(new LoadImageRunnable(this)).start();
	}

	private void setOcrPanelVisible(boolean visible) {

		try {

			if (visible) {
				// Both checks must pass; with visible false the panel is simply hidden.
				if (ImageViewActivity.changedImage && ImageViewActivity.currentRecord != null) {
					AppLogger.debug(TAG, " : Scanned image not null");
					if (ImageViewActivity.currentRecord.getOcrText() == null) {
						ocrPanel.setVisibility(View.VISIBLE);
						startOcr(0);
					} else {
						AppLogger.debug(TAG, " : OCR not null");
					}
				}
			} else {
				ocrPanel.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the cached bitmap's pixels into an int array, row stride equal to the width, and
	 * wraps them with a rectangle covering the whole image into an Image for ScanEngineController,
	 * in the language chosen from the stored preference (default 15). Any return value is ignored;
	 * the fragment reacts to OCR only through onOcrCompleted and showOcrError.
	 */
	void startOcr(final int curTry) {

		AppLogger.debug(TAG, " : Start OCR task");

		if (ImageViewActivity.currentRecord != null && ImageViewActivity.cachedBitmap != null) {

			// One int per pixel: a 1000 x 1500 bitmap needs 1,500,000 entries.
			int[] pixels = new int[ImageViewActivity.cachedBitmap.getWidth() * ImageViewActivity.cachedBitmap.getHeight()];
			ImageViewActivity.cachedBitmap.getPixels(pixels, 0, ImageViewActivity.cachedBitmap.getWidth(), 0, 0,
					ImageViewActivity.cachedBitmap.getWidth(), ImageViewActivity.cachedBitmap.getHeight());
			Rect boundingRect = new Rect(0, 0, ImageViewActivity.cachedBitmap.getWidth(),
					ImageViewActivity.cachedBitmap.getHeight());
			Image img = new Image(pixels, pixels.length, ImageViewActivity.cachedBitmap.getWidth(),
					ImageViewActivity.cachedBitmap.getHeight(), ImageViewActivity.cachedBitmap.getDensity(),
					boundingRect);

			EOcrLanguage language = OcrLanguageInfo.getOcrLanguage(PrefsHelper.getInt("keyPrefSelectedOCRLanguage", 15,
					getActivity()));
			ScanEngineController.getInstance(getActivity()).startOcr(img, language);

		} else if (curTry < 50) {
			// the image is not ready yet; retry later
			new DelayedUpdateThread(this, curTry).start();
		}

	}

	private void setNavigationEnabled(boolean enabled) {
		// Enabled after a successful OCR and disabled after an error.
		ImageViewActivity.toggleTextItem.setEnabled(enabled);
		ImageViewActivity.translateItem.setEnabled(enabled);
	}

	private void updateSpeakingUi(boolean stop) {

		// Posted to the UI thread because callers include onUtteranceCompleted, which the speech
		// engine invokes from its own thread.
		getActivity().runOnUiThread(new ToggleButtonsRunnable(this, stop));
	}

	private void startIconAnimation() {

		try {

			BitmapDrawable bmp1 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp1);
			BitmapDrawable bmp2 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp2);
			BitmapDrawable bmp3 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp3);
			BitmapDrawable bmp4 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp4);
			BitmapDrawable bmp5 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp5);
			BitmapDrawable bmp6 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp6);
			BitmapDrawable bmp7 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp7);
			BitmapDrawable bmp8 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp8);
			BitmapDrawable bmp9 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp9);
			BitmapDrawable bmp10 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp10);
			BitmapDrawable bmp11 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp11);
			BitmapDrawable bmp12 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp12);
			BitmapDrawable bmp13 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp13);
			BitmapDrawable bmp14 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp14);
			BitmapDrawable bmp15 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp15);
			BitmapDrawable bmp16 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp16);
			BitmapDrawable bmp17 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp17);
			BitmapDrawable bmp18 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp18);
			BitmapDrawable bmp19 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp19);
			BitmapDrawable bmp20 = (BitmapDrawable) getResources().getDrawable(R.drawable.animate_sp20);

			AnimationDrawable animationDrawable = new AnimationDrawable();
			// Twenty frames at 80 ms each give a 1.6 second cycle, repeated because one-shot is
			// off.
			int time = 80;

			animationDrawable.addFrame(bmp1, time);
			animationDrawable.addFrame(bmp2, time);
			animationDrawable.addFrame(bmp3, time);
			animationDrawable.addFrame(bmp4, time);
			animationDrawable.addFrame(bmp5, time);
			animationDrawable.addFrame(bmp6, time);
			animationDrawable.addFrame(bmp7, time);
			animationDrawable.addFrame(bmp8, time);
			animationDrawable.addFrame(bmp9, time);
			animationDrawable.addFrame(bmp10, time);
			animationDrawable.addFrame(bmp11, time);
			animationDrawable.addFrame(bmp12, time);
			animationDrawable.addFrame(bmp13, time);
			animationDrawable.addFrame(bmp14, time);
			animationDrawable.addFrame(bmp15, time);
			animationDrawable.addFrame(bmp16, time);
			animationDrawable.addFrame(bmp17, time);
			animationDrawable.addFrame(bmp18, time);
			animationDrawable.addFrame(bmp19, time);
			animationDrawable.addFrame(bmp20, time);
			animationDrawable.setOneShot(false);
			animatedIcon.setBackground(animationDrawable);
			animationDrawable.start();

		} catch (Exception e) {
			// Any failure, such as a resource that is not a BitmapDrawable, is only logged and the
			// icon is left without the animation.
			e.printStackTrace();
		}

	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// The completion listener is set only on success, so without it playback never
			// advances by itself.
			this.textToSpeech.setOnUtteranceCompletedListener(this);
			int ttsRate = PrefsHelper.getInt("keyPrefTTSScanningRate", 10, getActivity());
			int ttsPitch = PrefsHelper.getInt("keyPrefTTSScanningPitch", 10, getActivity());

			// Rate and pitch are stored in tenths, and 0 is raised to 1: the default 10 gives 1.0,
			// 15 gives 1.5, and 0 gives 0.1 instead of zero.
			if (ttsRate == 0) {
				ttsRate = 1;
			}
			if (ttsPitch == 0) {
				ttsPitch = 1;
			}
			float newRate = ttsRate / (float) 10;
			float newPitch = ttsPitch / (float) 10;

			AppLogger.debug(TAG, " : TTS Rate - " + newRate + " - Pitch - " + newPitch);
			this.textToSpeech.setSpeechRate(newRate);
			this.textToSpeech.setPitch(newPitch);

			String speechLanguage = PrefsHelper.getString("keyPrefSpeechLanguage", "", getActivity());
			// An empty preference keeps the engine's default language; otherwise the stored string
			// is used as the Locale's language code.
			if (!speechLanguage.isEmpty()) {
				try {
					Locale locale = new Locale(speechLanguage);
					int result = this.textToSpeech.setLanguage(locale);
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						AppLogger.error("TTS", "This Language is not supported");
					} else {
						AppLogger.error("TTS", "Set speech language to " + locale.getDisplayName());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			AppLogger.error("TTS", "Initilization Failed!");
			Toast.makeText(getActivity(), getString(R.string.no_tts_found, getString(R.string.app_name)), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onUtteranceCompleted(String uttId) {
		AppLogger.debug(TAG, " : TTS Completed " + ImageViewActivity.busy + " " + ImageViewActivity.sentenceIndex);

		// if user has cancelled talking then busy will be true
		if (ImageViewActivity.busy) {
			// Cleared here so that each interruption swallows exactly one completion.
			ImageViewActivity.busy = false;
			return;
		}

		// With 3 sentences, a completion at index 2 stops and resets to 0, while one at index 0
		// moves to 1 and speaks it; with an empty list, size minus 1 is -1, so index 0 also stops
		// and resets.
		if (ImageViewActivity.sentenceIndex >= ImageViewActivity.sentences.size() - 1) {
			this.updateSpeakingUi(true);
			ImageViewActivity.sentenceIndex = 0;
			return;
		} else {
			ImageViewActivity.sentenceIndex++;
		}

		this.speakCurrent();
	}

	private void initBroadcastReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		ocrReceiver = new OcrReceiver(this);
	}

	void onOcrCompleted(Intent intent) {
		this.setOcrPanelVisible(false);

		Bundle extras = intent.getExtras();
		// A missing extra yields an empty string, which is still stored as the record's OCR text.
		String ocrString = extras.getString("ocrString", "");

		ImageViewActivity.currentRecord.setOcrText(ocrString);

		// Called after the text is set on the record, so the split works on the newly stored text.
		ImageViewActivity.splitSentences();
		this.setNavigationEnabled(true);
	}

	final void showOcrError() {
		// The error path hides the panel and disables the menu items instead of enabling them.
		this.setOcrPanelVisible(false);
		this.setNavigationEnabled(false);
		Toast.makeText(getActivity(), this.getString(R.string.error_unable_process_image), Toast.LENGTH_SHORT).show();
	}
}
