package com.pelmelix.apps.pocketscan.activity;

class EnableFlagRunnable implements Runnable {
    @Override
    public void run() {
        // Runs on the handler's thread 200 ms after the scan was started.
        parent.activity.scanning = true;
    }

    private StartDelayedRunnable parent;

    EnableFlagRunnable(StartDelayedRunnable parent) {
        super();
        this.parent = parent;
    }
}
