/*
 * Forwards the two OCR broadcast actions to ScanFragment: a completed notification passes its
 * intent to onOcrCompleted, an aborted one calls showOcrError.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmelix.apps.pocketscan.util.AppLogger;

// listens for OCR completion and abort notifications
class OcrReceiver extends BroadcastReceiver {
    final ScanFragment fragment;

    OcrReceiver(ScanFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered here is ignored without logging.
        if (intent.getAction().equals("notificationOCRCompleted")) {
            AppLogger.debug(ScanFragment.TAG, " : Got OCR completed notification.");

            // The intent is passed whole, so its extras are read by the fragment.
            fragment.onOcrCompleted(intent);
        } else if (intent.getAction().equals("notificationEventOCRAborted")) {
            AppLogger.debug(ScanFragment.TAG, " : Got event OCR aborted notification.");

            fragment.showOcrError();
        }
    }
}
