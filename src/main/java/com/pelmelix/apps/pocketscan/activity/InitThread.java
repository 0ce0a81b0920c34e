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
        // nothing. The class lock makes the check and the set one step.
        synchronized (StartActivity.class) {
            if (!StartActivity.initStarted) {
                StartActivity.initStarted = true;
                final boolean unzipped = activity.runInit(path);
                // A failed unzip clears the flag, so a later start unzips again.
                StartActivity.initStarted = unzipped;
                // Runs on this background thread only after runInit returns.
                activity.finishInit(unzipped);
            }
        }
    }
}
