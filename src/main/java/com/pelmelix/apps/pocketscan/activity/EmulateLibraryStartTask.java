/*
 * Delayed action posted by EmulateLibraryStartListener; when run it calls broadcastButtonReleased
 * on that listener's activity.
 */
package com.pelmelix.apps.pocketscan.activity;

class EmulateLibraryStartTask implements Runnable {

    final EmulateLibraryStartListener listener;

    EmulateLibraryStartTask(EmulateLibraryStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.broadcastButtonReleased();
    }
}
