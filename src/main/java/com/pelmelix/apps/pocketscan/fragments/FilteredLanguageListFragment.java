/*
 * Shows only the OCR languages marked as selected, as a list. onViewCreated reads the full
 * language list from the ScanEngineController singleton and keeps each entry that
 * OcrLanguageInfo.isLanguageSelected accepts for this activity. It then wraps the kept entries in
 * a SelectedItemAdapter. The adapter and the empty-state layout are held in static fields, so
 * other code can reach them without a fragment reference.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.adapter.SelectedItemAdapter;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;

import java.util.ArrayList;

public class FilteredLanguageListFragment extends ListFragment {
	private static final String logTag = FilteredLanguageListFragment.class
			.getSimpleName();

	/**
	 * Replaced on every view creation, so it always points at the adapter of the most recently
	 * created view.
	 */
	public static SelectedItemAdapter filteredAdapter;
	TextView emptyText;
	/**
	 * Static so that the static setEmptyVisible can reach it; it refers to the layout of the last
	 * inflated view.
	 */
	private static LinearLayout emptyLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_language_list, container,
				false);
		emptyText = (TextView) view.findViewById(R.id.empty_text_text);
		emptyText.setVisibility(View.GONE);

		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_text);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		loadFilteredLanguages();
	}

	private void loadFilteredLanguages() {

		ArrayList<OcrLanguageInfo> languages = ScanEngineController
				.getInstance().getOcrLanguages();
		ArrayList<OcrLanguageInfo> filteredLanguages = new ArrayList<OcrLanguageInfo>();
		// Keeps the engine's order, so for languages [A, B, C] with only A and C selected the list
		// shows A then C.
		for (int i = 0; i < languages.size(); i++) {

			OcrLanguageInfo lang = languages.get(i);
			if (OcrLanguageInfo.isLanguageSelected(lang, this.getActivity())) {
				filteredLanguages.add(lang);
			}

		}
		if (filteredLanguages.size() <= 0) {
			setEmptyVisible(false);

		}
		filteredAdapter = new SelectedItemAdapter(getActivity(),
				R.layout.ocr_language_row, filteredLanguages);
		setListAdapter(filteredAdapter);
	}

	/**
	 * Toggles between VISIBLE and GONE; if no view has been inflated yet, emptyLayout is null and
	 * the resulting exception is caught and printed.
	 */
	public static void setEmptyVisible(boolean visible) {
		try {
			if (visible) {
				emptyLayout.setVisibility(View.VISIBLE);

			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
