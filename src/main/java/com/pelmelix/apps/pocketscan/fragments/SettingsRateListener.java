/*
 * Saves the rate slider's position under keyPrefTTSRate when the user lifts their finger; moving
 * the slider writes nothing. TtsRateListener writes the same key, and TextToSpeechFragment reads
 * it.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.widget.SeekBar;

import com.pelmelix.apps.pocketscan.util.PrefsHelper;

class SettingsRateListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsFragment fragment;

    SettingsRateListener(SettingsFragment fragment) {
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
        PrefsHelper.putInt("keyPrefTTSRate", seekBar.getProgress(), fragment.getActivity());
    }
}
