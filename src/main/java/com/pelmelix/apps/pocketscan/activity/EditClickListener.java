/*
 * Click handler for the image controls: shows the fragment's progress bar, then starts a
 * background thread that opens the image editor.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final LoadImageRunnable parent;

    EditClickListener(LoadImageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.progressBar.setVisibility(View.VISIBLE);
        Thread passImageToEdit = new Thread(new StartImageEditRunnable(this));
        passImageToEdit.start();
    }


}
