/*
 * Forwards a click on its view to the settings fragment, which opens the OCR language dialog.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.view.View;

class OcrLanguageClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OcrLanguageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showOcrLanguageDialog();
    }
}
