/*
 * Base for the app's fragments: when attached, it sets the host activity's title to the title
 * field, "Pocket Scan".
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    String title = "Pocket Scan";

    public BaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.setTitle(title);
    }

}
