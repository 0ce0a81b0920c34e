/*
 * Posted to the UI thread when image loading ends, it hides the fragment's progress bar and clears
 * the scan engine's busy flag, whether loading succeeded or not.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

import com.pelmelix.apps.pocketscan.main.ScanEngineController;

class HideProgressRunnable implements Runnable {
    private final LoadImageRunnable parent;

    HideProgressRunnable(LoadImageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressBar.setVisibility(View.GONE);
        ScanEngineController.getInstance(parent.fragment.getActivity()).setBusy(false);
    }
}
