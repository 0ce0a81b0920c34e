/*
 * Click handler for the resolution settings row that opens the resolution choice dialog.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.view.View;

class ResolutionClickListener implements View.OnClickListener {
	final SettingsFragment settingsFragment;

	ResolutionClickListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onClick(View view) {
		this.settingsFragment.showResolutionDialog();
	}
}
