/*
 * Item click handler for the scan resolution dialog. It stores the tapped row position, refreshes
 * the settings rows and dismisses the dialog.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pelmelix.apps.pocketscan.util.PrefsHelper;

class ResolutionItemListener implements AdapterView.OnItemClickListener {
	final SettingsFragment settingsFragment;

	ResolutionItemListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Activity activity = this.settingsFragment.getActivity();
		// Stored positions 0 to 3 map to auto, 300, 230 and 150 dpi in loadPreferences, so tapping
		// the third row saves 2.
		PrefsHelper.putInt(
				"keyPrefScanResolution", position, activity);
		this.settingsFragment.loadPreferences();
		this.settingsFragment.dialog.dismiss();
	}
}
