package com.pelmelix.apps.pocketscan.activity;

// launch initialization in a new thread
class InitThread extends Thread {
    final StartActivity activity;
    final String path;

    InitThread(StartActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // The static flag lets only the first thread in the process run init; later threads do
        // nothing.
        if (!StartActivity.initStarted) {
            StartActivity.initStarted = true;
            activity.runInit(path);
            // Runs on this background thread only after runInit returns.
            activity.finishInit();
        }
    }
}
