/*
 * Routes the local broadcasts that TextToSpeechFragment registers for to its matching handlers:
 * scan completed, OCR completed with its text, OCR aborted, and the scanner button's press and
 * release. Each action is logged under the fragment's tag before it is dispatched, and an action
 * matching none of the five names is ignored.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmelix.apps.pocketscan.util.AppLogger;

class ScanEventReceiver extends BroadcastReceiver {

    final TextToSpeechFragment fragment;

    ScanEventReceiver(TextToSpeechFragment f) {
        fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notificationScanCompleted")) {
            AppLogger.debug(TextToSpeechFragment.tag, " : Got scan completed notification.");
            fragment.onScanCompleted();
        } else if (intent.getAction().equals("notificationOCRCompleted")) {
            AppLogger.debug(TextToSpeechFragment.tag, " : Got OCR completed notification.");
            // Only this handler needs the intent, since the recognized text travels in its extras.
            fragment.handleOcrResult(intent);
        } else if (intent.getAction().equals("notificationEventOCRAborted")) {
            AppLogger.debug(TextToSpeechFragment.tag, " : Got event OCR aborted notification.");
            fragment.onOcrAborted();
        } else if (intent.getAction().equals("notificationEventButtonPressed")) {
            AppLogger.debug(TextToSpeechFragment.tag, " : Got event button pressed notification.");
            fragment.onButtonPressed();
        } else if (intent.getAction().equals("notificationEventButtonReleased")) {
            AppLogger.debug(TextToSpeechFragment.tag, " : Got event button released notification.");
            fragment.onButtonReleased();
        }
    }
}
