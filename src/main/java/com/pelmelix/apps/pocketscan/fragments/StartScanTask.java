package com.pelmelix.apps.pocketscan.fragments;

import com.pelmelix.apps.pocketscan.main.ScanEngineController;

/**
 * Sets scanning state before starting the engine, in the same order as startOcrScan.
 */
class StartScanTask implements Runnable {

    final TextToSpeechFragment fragment;
    final ScanEngineController scanner;

    StartScanTask(TextToSpeechFragment fm, ScanEngineController c) {
        fragment = fm;
        scanner = c;
    }

    @Override
    public void run() {
        fragment.updateForState(1);
        scanner.startScan();
    }
}
