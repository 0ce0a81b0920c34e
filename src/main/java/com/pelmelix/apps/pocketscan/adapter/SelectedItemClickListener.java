/*
 * Handles a click on a selected-language row: if its language is still in the stored selection, it
 * is removed from that selection and then from the adapter, after which LanguageListFragment's
 * adapter is told to redraw its rows.
 */
package com.pelmelix.apps.pocketscan.adapter;

import android.view.View;

import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;
import com.pelmelix.apps.pocketscan.fragments.LanguageListFragment;

/**
 * Called when a language in the selected languages list is clicked
 */

class SelectedItemClickListener implements View.OnClickListener {
	
	final SelectedItemAdapter adapter;
	final int position;
	
	SelectedItemClickListener(SelectedItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(OcrLanguageInfo.isLanguageSelected(((OcrLanguageInfo) (adapter.getItem(position))), adapter.context)) {
			OcrLanguageInfo.removeSelectedLanguage(((OcrLanguageInfo) (adapter.getItem(position))), adapter.context);
			adapter.removeItem((OcrLanguageInfo) (adapter.getItem(position)));
			LanguageListFragment.languageAdapter.notifyDataSetChanged();
		}	
	}
}
