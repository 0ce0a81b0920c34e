/*
 * Wraps a call to onRelocalizeSuccess on the given activity so it can be run as a Runnable.
 */
package com.pelmelix.apps.pocketscan.activity;

class ScanEndRunnable implements Runnable {
    final LiveDrawingGLActivity activity;

    ScanEndRunnable(LiveDrawingGLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRelocalizeSuccess();
    }
}
