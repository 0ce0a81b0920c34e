/*
 * Filters the platform's locales down to those the given text-to-speech engine supports for the
 * exact language and country.
 */
package com.pelmelix.apps.pocketscan.util;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Locale;

public class TtsLocales {
    public static ArrayList<Locale> availableLocales(TextToSpeech tts) {
        ArrayList<Locale> locales = new ArrayList<>();
        for(Locale locale : Locale.getAvailableLocales()) {
            try {
                // Language-only matches are left out; a locale that throws is logged and skipped.
                if(tts.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                    locales.add(locale);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return locales;
    }
}
