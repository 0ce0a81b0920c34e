/*
 * Delayed action posted by EmulateLibraryPauseListener; when run it calls broadcastStateTwo on
 * that listener's activity.
 */
package com.pelmelix.apps.pocketscan.activity;

class EmulateLibraryPauseTask implements Runnable {

    final EmulateLibraryPauseListener listener;

    EmulateLibraryPauseTask(EmulateLibraryPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.broadcastStateTwo();
    }
}
