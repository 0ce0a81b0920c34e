/*
 * Delayed action posted by EmulateLibraryStopListener; when run it calls broadcastStateOne on that
 * listener's activity.
 */
package com.pelmelix.apps.pocketscan.activity;

class EmulateLibraryStopTask implements Runnable {

    final EmulateLibraryStopListener listener;

    EmulateLibraryStopTask(EmulateLibraryStopListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.broadcastStateOne();
    }
}
