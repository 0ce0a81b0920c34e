package com.pelmelix.apps.pocketscan.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelmelix.apps.pocketscan.R;

/**
 * On click, opens an e-mail app addressed to the about screen's e-mail address.
 */
class EmailButtonListener implements View.OnClickListener {
    final AboutFragment fragment;

    EmailButtonListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.getString(R.string.about_email_address)));
        fragment.startActivity(intent);
    }
}
