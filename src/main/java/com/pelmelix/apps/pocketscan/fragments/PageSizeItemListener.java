/*
 * Item click handler for the PDF page size dialog. It stores the tapped row position as the page
 * size, reloads the settings rows and dismisses the open dialog.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pelmelix.apps.pocketscan.util.PrefsHelper;

class PageSizeItemListener implements AdapterView.OnItemClickListener {
	final SettingsFragment settingsFragment;

	PageSizeItemListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Activity activity = this.settingsFragment.getActivity();
		// The position is stored as-is, so the dialog's row order must match the cases in
		// loadPreferences; position 2 shows the keep-proportions label.
		PrefsHelper.putInt(
				"keyPrefPDFPageSize", position, activity);
		this.settingsFragment.loadPreferences();
		this.settingsFragment.dialog.dismiss();
	}
}
