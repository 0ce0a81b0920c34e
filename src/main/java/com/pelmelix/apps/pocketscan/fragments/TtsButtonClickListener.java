/*
 * Forwards taps on the reader button to TextToSpeechFragment.toggleSpeaking, which stops or
 * replays speech.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.view.View;

class TtsButtonClickListener implements View.OnClickListener {

    final TextToSpeechFragment fragment;

    TtsButtonClickListener(TextToSpeechFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleSpeaking();
    }
}
