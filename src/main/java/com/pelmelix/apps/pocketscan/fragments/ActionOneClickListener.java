package com.pelmelix.apps.pocketscan.fragments;

import android.view.View;

/**
 * On click, opens the fragment's OCR language dialog.
 */
class ActionOneClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ActionOneClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showOcrLanguageDialog();
    }
}
