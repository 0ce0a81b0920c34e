/*
 * Item click handler for the OCR language dialog. It saves the tapped language's id and name,
 * refreshes the settings rows and dismisses the fragment's open dialog.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import java.util.ArrayList;

class OcrLanguageItemListener implements AdapterView.OnItemClickListener {
    final SettingsFragment settingsFragment;
    /**
     * The same list the dialog titles were built from, so a click position indexes the matching
     * language.
     */
    final ArrayList languages;

    OcrLanguageItemListener(SettingsFragment settingsFragment, ArrayList languages) {
        this.settingsFragment = settingsFragment;
        this.languages = languages;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = this.settingsFragment.getActivity();
        PrefsHelper.putInt(
                "keyPrefSelectedOCRLanguage",
                ((OcrLanguageInfo) this.languages.get(position)).getLanguageId(),
                activity);
        // The saved name is what loadPreferences displays and what showOcrLanguageDialog compares
        // against to mark the current choice.
        PrefsHelper
                .putString(
                        "keyPrefSelectedOCRLanguageName",
                        ((OcrLanguageInfo) this.languages.get(position))
                                .getLanguageName(), activity);
        // The rows are refreshed before the dialog is dismissed so the new name shows as soon as
        // it closes.
        this.settingsFragment.loadPreferences();
        this.settingsFragment.dialog.dismiss();
    }
}
