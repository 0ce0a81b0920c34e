/*
 * Saves the TTS scanning pitch seek bar's position as an integer preference when the user releases
 * the thumb. Moving the thumb stores nothing until then.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.widget.SeekBar;

import com.pelmelix.apps.pocketscan.util.PrefsHelper;

class TtsScanningPitchListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsFragment fragment;

    TtsScanningPitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The raw progress value is stored, in the seek bar's own range.
        PrefsHelper.putInt("keyPrefTTSScanningPitch", seekBar.getProgress(), fragment.getActivity());
    }
}
