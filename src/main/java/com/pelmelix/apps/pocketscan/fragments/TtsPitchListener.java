/*
 * Saves the pitch slider on the text-to-speech screen under keyPrefTTSPitch when the touch ends,
 * not while dragging. TextToSpeechFragment converts the value in onInit, and SettingsPitchListener
 * writes the same key.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.widget.SeekBar;

import com.pelmelix.apps.pocketscan.util.PrefsHelper;

class TtsPitchListener implements SeekBar.OnSeekBarChangeListener {

    final TextToSpeechFragment fragment;

    TtsPitchListener(TextToSpeechFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PrefsHelper.putInt("keyPrefTTSPitch", seekBar.getProgress(), fragment.getActivity());
    }
}
