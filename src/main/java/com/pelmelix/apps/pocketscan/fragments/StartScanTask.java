/*
 * Runnable that puts TextToSpeechFragment into the scanning state and then starts a scan, so the
 * screen reads scanning before the engine begins.
 */
package com.pelmelix.apps.pocketscan.fragments;

import com.pelmelix.apps.pocketscan.main.ScanEngineController;

class StartScanTask implements Runnable {

    final TextToSpeechFragment fragment;
    final ScanEngineController scanner;

    StartScanTask(TextToSpeechFragment fragment, ScanEngineController scanner) {
        this.fragment = fragment;
        this.scanner = scanner;
    }

    @Override
    public void run() {
        // State 1 is scanning; updateForState changes views, so this must run on the UI thread.
        fragment.updateForState(1);
        scanner.startScan();
    }
}
