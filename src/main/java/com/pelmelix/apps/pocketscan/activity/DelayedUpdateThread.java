package com.pelmelix.apps.pocketscan.activity;

/**
 * Waits briefly, then runs the delayed update with the next attempt number.
 */
class DelayedUpdateThread extends Thread {
    final int attempt;
    /**
     * The fragment that is used to display the image.
     */
    private final ScanFragment fragment;

    DelayedUpdateThread(ScanFragment fragment, int attempt) {
        super();
        this.fragment = fragment;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        try {
            // Waits 100 ms, then retries with attempt + 1, for example attempt 2 calls
            // startOcr(3).
            sleep(100);
            // Runs on this background thread, not the UI thread.
            fragment.startOcr(attempt + 1);
        } catch (Exception e) {
            // ignored
        }
    }
}
