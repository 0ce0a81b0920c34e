/*
 * Lists every OCR language the engine reports. onViewCreated takes the list from the
 * ScanEngineController singleton and wraps it in a BookmarkListAdapter.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.adapter.BookmarkListAdapter;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;

import java.util.ArrayList;

public class LanguageListFragment extends ListFragment {
	private static final String logTag = LanguageListFragment.class.getSimpleName();
	/**
	 * Static and replaced on each view creation, so other code reaches the adapter of the latest
	 * view without a fragment reference.
	 */
	public static BookmarkListAdapter languageAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_language_list, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadLanguages();
	}

	private void loadLanguages() {
		ArrayList<OcrLanguageInfo> languages = ScanEngineController
				.getInstance().getOcrLanguages();
		languageAdapter = new BookmarkListAdapter(getActivity(),
				R.layout.ocr_language_row, languages);
		setListAdapter(languageAdapter);

	}

}
