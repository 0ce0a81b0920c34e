/*
 * Delayed action posted by EmulateLibraryResumeListener; when run it calls broadcastStateThree on
 * that listener's activity.
 */
package com.pelmelix.apps.pocketscan.activity;

class EmulateLibraryResumeTask implements Runnable {

    final EmulateLibraryResumeListener listener;

    EmulateLibraryResumeTask(EmulateLibraryResumeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.broadcastStateThree();
    }
}
