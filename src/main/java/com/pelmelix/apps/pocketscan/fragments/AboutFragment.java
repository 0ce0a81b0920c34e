/*
 * Shows the about screen: two HTML-formatted texts with tappable links, a version line read from
 * the package manager, and two buttons whose click handling lives in separate listener classes.
 * onCreateView inflates the layout, binds the views and button fields, then attaches the
 * listeners, which needs the buttons already bound. The options menu comes from its own menu
 * resource, and its home item is consumed without further action.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;

public class AboutFragment extends BaseFragment {

    private Button emailButton;
    private Button websiteButton;

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View output = inflater.inflate(R.layout.about_layout, container, false);
        bindViews(output);
        setClickListeners();
        setHasOptionsMenu(true);
        return output;
    }

    /**
     * Html.fromHtml turns the markup in the string resources into styled text, and
     * LinkMovementMethod makes the links in it respond to taps.
     */
    private void bindViews(View v) {
        TextView message = (TextView) v.findViewById(R.id.about_text);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(Html.fromHtml(getResources().getString(R.string.about_text)));

        TextView noticeMessage = (TextView) v.findViewById(R.id.notice_text);
        noticeMessage.setMovementMethod(LinkMovementMethod.getInstance());
        noticeMessage.setText(Html.fromHtml(getResources().getString(R.string.legal_notice)));

        TextView versionText = (TextView) v.findViewById(R.id.version_text);
        // The version_prefix format receives the result of getVersionText, which is empty if the
        // package lookup failed.
        String version = getString(R.string.version_prefix, getVersionText());
        versionText.setText(version);

        emailButton = (Button) v.findViewById(R.id.email_button);
        websiteButton = (Button) v.findViewById(R.id.website_button);
    }

    private void setClickListeners() {
        websiteButton.setOnClickListener(new WebsiteButtonListener(this));
        emailButton.setOnClickListener(new EmailButtonListener(this));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.about, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returning true for action_home marks the item handled, so the superclass never sees it;
     * every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds "versionName (versionCode)", so name 2.1 with code 14 gives "2.1 (14)". Any exception
     * from the lookup is printed and leaves the empty string as the result.
     */
    private String getVersionText() {
        String version = "";
        PackageInfo pInfo;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
