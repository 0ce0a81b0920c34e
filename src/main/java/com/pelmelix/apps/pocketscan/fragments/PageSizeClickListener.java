/*
 * Forwards a click on its view to the settings fragment, which opens the PDF page size dialog.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.view.View;

class PageSizeClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    PageSizeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPdfPageSizeDialog();
    }
}
