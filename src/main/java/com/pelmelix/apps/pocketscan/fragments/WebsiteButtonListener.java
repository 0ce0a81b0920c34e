/*
 * Turns a click into an ACTION_VIEW intent for the URL in the about_website_url string resource.
 * The intent is started from the about fragment, and the system picks an app that handles the URL.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelmelix.apps.pocketscan.R;

/**
 * On click, opens the about screen's web site in a browser.
 */
class WebsiteButtonListener implements View.OnClickListener {
    final AboutFragment fragment;

    WebsiteButtonListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.about_website_url)));
        fragment.startActivity(intent);
    }
}
