package com.pelmelix.apps.pocketscan.activity;

import android.os.Handler;

/**
 * Starts the scan, then sets the scanning flag after 200ms.
 */
class StartDelayedRunnable implements Runnable {
    final LiveDrawingGLActivity activity;

    StartDelayedRunnable(LiveDrawingGLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanSession.startScan();

        // set the flag after a short while
        // scanning becomes true 200 ms after startScan has been called.
        new Handler().postDelayed(new EnableFlagRunnable(this), 200);
    }
}
