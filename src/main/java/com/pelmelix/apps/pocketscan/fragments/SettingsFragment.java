/*
 * Settings screen that shows stored preferences and edits them through single-choice dialogs and
 * seek bars. onCreateView binds the views, fills them from PrefsHelper with loadPreferences and
 * attaches listener objects. Each show*Dialog method builds titles and flags, then calls
 * showChoiceDialog, which keeps the dialog in the shared dialog field. Item listeners save the
 * chosen value, call loadPreferences again and dismiss that field. A TextToSpeech engine created
 * in onCreate reports to onInit, which sets ttsFailed on error, while the speech-language dialog
 * also depends on ttsReady and locales.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.adapter.LabelListAdapter;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model2.NamedFlag;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;
import com.pelmelix.apps.pocketscan.util.ShareDialogs;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsFragment extends BaseFragment implements TextToSpeech.OnInitListener {
	private LinearLayout resolutionRow;
	private LinearLayout ocrLanguageRow;
	private LinearLayout pdfPageSizeRow;
	private LinearLayout speechLanguageRow;

	private SeekBar jpegQualitySeekBar;
	private SeekBar ttsScanRateSeekBar;
	private SeekBar ttsScanPitchSeekBar;
	private SeekBar ttsRateSeekBar;
	private SeekBar ttsPitchSeekBar;

	private TextView resolutionText;
	private TextView ocrLanguageText;
	private TextView pdfPageSizeText;
	TextView jpegQualityText;
	private TextView speechLanguageText;

	/**
	 * Holds the dialog most recently built by showChoiceDialog; item listeners dismiss it, so only
	 * one choice dialog is expected open at a time.
	 */
	Dialog dialog;
	TextToSpeech tts;
	/**
	 * Read by showSpeechLanguageDialog only once ttsReady is true, and it must then be non-null.
	 */
	ArrayList<Locale> locales;
	boolean ttsReady = false;
	boolean ttsFailed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both flags start false for each new fragment, so the speech dialog shows the
		// not-available-yet message until onInit reports.
		ttsReady = false;
		ttsFailed = false;
		tts = new TextToSpeech(getActivity(), this);
	}

	@Override
	public void onDestroy() {
		// Releases the engine created in onCreate; onCreate always runs before this, so tts is
		// non-null here.
		tts.shutdown();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scroll_settings_main, container,
				false);
		// Views must be bound before loadPreferences writes to them, and the listeners are
		// attached afterwards.
		bindViews(view);
		loadPreferences();
		bindListeners();
		setHasOptionsMenu(true);

		return view;
	}

	private void bindViews(View view) {
		resolutionRow = (LinearLayout) view
				.findViewById(R.id.scroll_settings_item_1);
		ocrLanguageRow = (LinearLayout) view
				.findViewById(R.id.scroll_settings_item_2);
		pdfPageSizeRow = (LinearLayout) view
				.findViewById(R.id.scroll_settings_item_3);
		speechLanguageRow = (LinearLayout) view
				.findViewById(R.id.scroll_settings_item_4);

		jpegQualitySeekBar = (SeekBar) view
				.findViewById(R.id.scroll_settings_slider_1);

		resolutionText = (TextView) view
				.findViewById(R.id.scroll_settings_row_1_value);
		ocrLanguageText = (TextView) view
				.findViewById(R.id.scroll_settings_row_2_value);
		pdfPageSizeText = (TextView) view
				.findViewById(R.id.scroll_settings_row_3_value);
		jpegQualityText = (TextView) view
				.findViewById(R.id.scroll_settings_slider_label_1);
		speechLanguageText = (TextView) view
				.findViewById(R.id.scroll_settings_row_4_value);

		ttsScanRateSeekBar = (SeekBar) view
				.findViewById(R.id.scroll_settings_slider_2);
		ttsScanPitchSeekBar = (SeekBar) view
				.findViewById(R.id.scroll_settings_slider_3);
		ttsRateSeekBar = (SeekBar) view
				.findViewById(R.id.scroll_settings_slider_4);
		ttsPitchSeekBar = (SeekBar) view
				.findViewById(R.id.scroll_settings_slider_5);
	}

	/**
	 * Called on creation and again by each item listener after it saves a choice. Stored integers
	 * map to labels: resolution defaults to 1 (300dpi), page size defaults to 1 (PDF size), and a
	 * value with no case leaves the previous label. JPEG quality defaults to 80, every speech rate
	 * and pitch to 10, and the OCR language name to "English".
	 */
	final void loadPreferences() {
		Activity activity = getActivity();
		int scanResolution = PrefsHelper.getInt(
				"keyPrefScanResolution", 1, activity);
		int jpegQuality = PrefsHelper.getInt(
				"keyPrefJPEGQuality", 80, activity);
		int pageSize = PrefsHelper.getInt(
				"keyPrefPDFPageSize", 1, activity);

		switch (scanResolution) {
		case 0:
			resolutionText
					.setText(getString(R.string.resolution_auto));
			break;
		case 1:
			resolutionText
					.setText(getString(R.string.resolution_300dpi));
			break;
		case 2:
			resolutionText
					.setText(getString(R.string.resolution_230dpi));
			break;
		case 3:
			resolutionText
					.setText(getString(R.string.resolution_150dpi));
			break;
		}

		switch (pageSize) {
		case 0:
			pdfPageSizeText
					.setText(getString(R.string.page_size_title_keep_original));

			break;
		case 1:
			pdfPageSizeText
					.setText(getString(R.string.page_size_title_pdf));
			break;
		case 2:
			pdfPageSizeText
					.setText(getString(R.string.page_size_title_keep_proportions));
			break;
		}

		jpegQualitySeekBar.setProgress(jpegQuality);
		// The label shows the bare number, for example 80 becomes "80".
		jpegQualityText.setText(jpegQuality + "");

		int ttsScanningRate = PrefsHelper.getInt(
				"keyPrefTTSScanningRate", 10, activity);
		int ttsScanningPitch = PrefsHelper.getInt(
				"keyPrefTTSScanningPitch", 10, activity);
		ttsScanRateSeekBar.setProgress(ttsScanningRate);
		ttsScanPitchSeekBar.setProgress(ttsScanningPitch);

		int ttsRate = PrefsHelper.getInt("keyPrefTTSRate", 10, activity);
		int ttsPitch = PrefsHelper.getInt("keyPrefTTSPitch", 10, activity);
		ttsRateSeekBar.setProgress(ttsRate);
		ttsPitchSeekBar.setProgress(ttsPitch);

		String preferredSpeechLanguageName = PrefsHelper.getString(
				"keyPrefSpeechLanguageDisplayName", "", activity);
		// An empty stored name leaves the label blank here; onInit fills it with the engine's
		// default language in that case.
		speechLanguageText.setText(preferredSpeechLanguageName);

		String preferredOcrLanguageName = PrefsHelper.getString(
				"keyPrefSelectedOCRLanguageName", "English", activity);
		ocrLanguageText.setText(preferredOcrLanguageName);
	}

	private void bindListeners() {
		resolutionRow.setOnClickListener(new ResolutionClickListener(this));
		ocrLanguageRow.setOnClickListener(new OcrLanguageClickListener(this));
		pdfPageSizeRow.setOnClickListener(new PageSizeClickListener(this));
		speechLanguageRow
				.setOnClickListener(new SpeechLanguageClickListener(this));
		jpegQualitySeekBar
				.setOnSeekBarChangeListener(new JpegQualitySeekListener(this));
		ttsScanRateSeekBar
				.setOnSeekBarChangeListener(new TtsScanningRateListener(this));
		ttsScanPitchSeekBar
				.setOnSeekBarChangeListener(new TtsScanningPitchListener(this));
		ttsRateSeekBar
				.setOnSeekBarChangeListener(new SettingsRateListener(this));
		ttsPitchSeekBar
				.setOnSeekBarChangeListener(new SettingsPitchListener(this));

	}

	/**
	 * The row matching the stored resolution is flagged, for example a stored 2 gives [false,
	 * false, true, false]; the titles follow the same order as loadPreferences.
	 */
	final void showResolutionDialog() {
		Activity activity = getActivity();
		int preferredResolution = PrefsHelper.getInt(
				"keyPrefScanResolution", 1, activity);

		String[] titles = new String[] {
				getString(R.string.resolution_auto),
				getString(R.string.resolution_300dpi),
				getString(R.string.resolution_230dpi),
				getString(R.string.resolution_150dpi), };
		Boolean[] flags = new Boolean[titles.length];
		for (int i = 0; i < flags.length; i++) {
			if (preferredResolution == i) {
				flags[i] = true;
			} else {
				flags[i] = false;
			}
		}

		AdapterView.OnItemClickListener listener = new ResolutionItemListener(this);
		showChoiceDialog(activity, getString(R.string.ocr_resolution), titles, flags,
				listener);
	}

	/**
	 * The current language is matched by display name, so every language whose name equals the
	 * stored one is flagged; the default "English" is flagged when nothing is stored.
	 */
	final void showOcrLanguageDialog() {
		Activity activity = getActivity();
		String preferredOcrLanguageName = PrefsHelper
				.getString(
						"keyPrefSelectedOCRLanguageName",
						"English",
						activity);

		ArrayList<OcrLanguageInfo> languages = ScanEngineController
				.getInstance().getOcrLanguages();
		String[] titles = new String[languages.size()];
		Boolean[] flags = new Boolean[languages.size()];
		for (int i = 0; i < languages.size(); i++) {

			titles[i] = languages.get(i).getLanguageName();
			if (languages.get(i).getLanguageName()
					.equals(preferredOcrLanguageName)) {
				flags[i] = true;
			} else {
				flags[i] = false;
			}
		}
		AdapterView.OnItemClickListener listener = new OcrLanguageItemListener(this, languages);
		showChoiceDialog(activity, getString(R.string.ocr_language), titles, flags,
				listener);
	}

	/**
	 * Flags the stored page size among three rows in the order loadPreferences uses, defaulting to
	 * row 1.
	 */
	final void showPdfPageSizeDialog() {
		Activity activity = getActivity();
		int preferredPageSize = PrefsHelper
				.getInt(
						"keyPrefPDFPageSize",
						1,
						activity);
		String[] titles = new String[] {
				getString(R.string.page_size_title_keep_original),
				getString(R.string.page_size_title_pdf),
				getString(R.string.page_size_title_keep_proportions) };
		Boolean[] flags = new Boolean[titles.length];
		for (int i = 0; i < flags.length; i++) {
			if (preferredPageSize == i) {
				flags[i] = true;
			} else {
				flags[i] = false;
			}
		}
		AdapterView.OnItemClickListener listener = new PageSizeItemListener(this);
		showChoiceDialog(activity, getString(R.string.pdf_page_size), titles, flags,
				listener);
	}

	/**
	 * There are three outcomes: a failure toast if onInit reported an error, a no-languages toast
	 * if the loaded locale list is empty, and a not-ready toast before ttsReady is set. The dialog
	 * itself flags locales by their display name.
	 */
	final void showSpeechLanguageDialog() {
		if (ttsFailed) {
			Toast.makeText(
					getActivity(),
					getString(R.string.x_failed_to_load, getString(R.string.app_name)),
					Toast.LENGTH_LONG).show();
			return;
		}

		if (ttsReady) {
			if (locales.size() > 0) {
				String preferredSpeechLanguageName = PrefsHelper.getString(
						"keyPrefSpeechLanguageDisplayName", "",
						getActivity());
				String[] titles = new String[locales.size()];
				Boolean[] flags = new Boolean[titles.length];
				for (int i = 0; i < locales.size(); i++) {
					titles[i] = locales.get(i).getDisplayName();
					if (locales.get(i).getDisplayName()
							.equals(preferredSpeechLanguageName)) {
						flags[i] = true;
					} else {
						flags[i] = false;
					}
				}

				AdapterView.OnItemClickListener listener = new SpeechLanguageItemListener(
						this);
				showChoiceDialog(getActivity(),
						getString(R.string.speech_language),
						titles, flags, listener);
			} else {
				Toast.makeText(
						getActivity(),
						getString(R.string.x_no_speech_languages, getString(R.string.app_name)),
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getActivity(),
					getString(R.string.tts_not_available_yet),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * choices and flags must be the same length, since flags[i] is read for every choice index.
	 */
	private void showChoiceDialog(Context context, String title,
			String[] choices, Boolean[] flags, AdapterView.OnItemClickListener l) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		ArrayList<NamedFlag> listItems = new ArrayList<NamedFlag>();
		// Each title is paired with its flag so the adapter can mark the current choice.
		for (int i = 0; i < choices.length; i++) {
			listItems.add(new NamedFlag(choices[i], flags[i]));
		}
		LabelListAdapter adapter = new LabelListAdapter(getActivity(),
				R.layout.scroll_settings_label_row, listItems);

		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		// The listener's click position is the index into choices, which the item listeners save
		// or use to index their list.
		listView.setOnItemClickListener(l);

		builder.setView(listView);

		// Assigned before show so the item listener can dismiss this dialog through the field.
		dialog = builder.create();
		dialog.setTitle(title);
		// Keep the dialog unfocusable while showing so the system UI visibility can be copied over
		dialog.getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE,
				LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();
		ShareDialogs.styleDialogTitle(dialog);
		dialog.getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						getActivity().getWindow().getDecorView()
								.getSystemUiVisibility());
		// Clearing the flag after the copy lets the dialog take input focus again.
		dialog.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.settings_main, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This menu item is consumed with no further action, so it never reaches the base class.
		if (item.getItemId() == R.id.action_item_settings_one) {
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The engine calls this after construction. On success it fills the speech label only when no
	 * preference is stored, for example the engine default locale name, and starts
	 * TtsLanguageLoader on a new thread. Any other status marks TTS as failed.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			String preferredSpeechLanguageName = PrefsHelper.getString(
					"keyPrefSpeechLanguageDisplayName", "", getActivity());

			if (preferredSpeechLanguageName.isEmpty()) {
				speechLanguageText.setText(tts.getDefaultLanguage()
						.getDisplayName());
			}

			// Runs on its own thread so the settings screen does not wait for the loader's work.
			Thread t = new Thread(new TtsLanguageLoader(this));
			t.start();

		} else {
			// Once set, showSpeechLanguageDialog shows the failure toast on every call for this
			// fragment.
			ttsFailed = true;
			AppLogger.error("TTS", "Initilization Failed!");
		}
	}
}
