/*
 * Switches the playback controls held in ScanFragment's static button fields between a stopped and
 * a playing layout.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;

class ToggleButtonsRunnable implements Runnable {
    private final ScanFragment fragment;
    private final boolean stopped;

    ToggleButtonsRunnable(ScanFragment fragment, boolean stopped) {
        this.fragment = fragment;
        this.stopped = stopped;
    }

    /**
     * Changes views, so it must run on the UI thread.
     */
    @Override
    public void run() {
        // stopped true shows play, hides previous, and makes stop and next unclickable at 50%
        // opacity.
        if (stopped) {
            ScanFragment.playButton.setVisibility(View.VISIBLE);
            ScanFragment.previousButton.setVisibility(View.GONE);
            ScanFragment.stopButton.setClickable(false);
            ScanFragment.nextButton.setClickable(false);
            ScanFragment.stopButton.setAlpha(0.5f);
            ScanFragment.nextButton.setAlpha(0.5f);
        } else {
            ScanFragment.playButton.setVisibility(View.GONE);
            ScanFragment.previousButton.setVisibility(View.VISIBLE);
            ScanFragment.stopButton.setClickable(true);
            ScanFragment.nextButton.setClickable(true);
            ScanFragment.stopButton.setAlpha(1.0f);
            ScanFragment.nextButton.setAlpha(1.0f);
        }
    }
}
