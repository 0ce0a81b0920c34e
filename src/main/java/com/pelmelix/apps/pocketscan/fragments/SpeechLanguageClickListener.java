/*
 * Opens the speech language dialog of its settings fragment when its view is clicked. It keeps no
 * state beyond that fragment.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.view.View;

/**
 * On click, opens the fragment's speech language dialog.
 */
class SpeechLanguageClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SpeechLanguageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSpeechLanguageDialog();
    }
}
