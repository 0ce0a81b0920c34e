/*
 * Handles a pick in the speech language list. It stores the chosen locale's language code and
 * display name as preferences, reloads the fragment's settings, then closes its dialog.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.pelmelix.apps.pocketscan.util.PrefsHelper;

class SpeechLanguageItemListener implements AdapterView.OnItemClickListener {
    final SettingsFragment fragment;

    SpeechLanguageItemListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int whichItem, long id) {
        // whichItem indexes fragment.locales, so the list shown must follow that list's order.
        PrefsHelper.putString("keyPrefSpeechLanguage", fragment.locales.get(whichItem).getLanguage(), fragment.getActivity());
        PrefsHelper.putString("keyPrefSpeechLanguageDisplayName", fragment.locales.get(whichItem).getDisplayName(), fragment.getActivity());
        fragment.loadPreferences();
        fragment.dialog.dismiss();
    }
}
