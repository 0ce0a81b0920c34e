/*
 * Saves the pitch slider's position under keyPrefTTSPitch when the user lifts their finger; moving
 * the slider writes nothing. TtsPitchListener writes the same key, and TextToSpeechFragment reads
 * it.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.widget.SeekBar;

import com.pelmelix.apps.pocketscan.util.PrefsHelper;

class SettingsPitchListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsFragment fragment;

    SettingsPitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * getActivity supplies the context PrefsHelper needs, so the fragment must be attached when
     * the touch ends.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PrefsHelper.putInt("keyPrefTTSPitch", seekBar.getProgress(), fragment.getActivity());
    }
}
