/*
 * Runnable that fills the settings fragment's locale list from its text-to-speech engine and logs
 * each locale's display name. It then marks TTS as ready and not failed.
 */
package com.pelmelix.apps.pocketscan.fragments;

import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.TtsLocales;

class TtsLanguageLoader implements Runnable {

    final SettingsFragment fragment;

    TtsLanguageLoader(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.locales = TtsLocales.availableLocales(fragment.tts);
        for (int i = 0; i < fragment.locales.size(); i++) {
            AppLogger.debug("TTS", fragment.locales.get(i).getDisplayName());
        }

        fragment.ttsFailed = false;
        // ttsReady is set last, after locales has been assigned.
        fragment.ttsReady = true;
    }
}
