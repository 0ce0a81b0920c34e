/*
 * Shows the JPEG quality seek bar's value in the settings fragment's label while it moves. The
 * value is saved as an integer preference only when the user lets go.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.widget.SeekBar;

import com.pelmelix.apps.pocketscan.util.PrefsHelper;

class JpegQualitySeekListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsFragment fragment;

    JpegQualitySeekListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.jpegQualityText.setText("" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saving on release writes the preference once per drag, not on every step.
        PrefsHelper.putInt("keyPrefJPEGQuality", seekBar.getProgress(), fragment.getActivity());
    }
}
