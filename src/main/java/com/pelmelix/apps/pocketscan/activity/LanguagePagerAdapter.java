/*
 * Supplies the two pages of the OCR language screen: position 0 is a LanguageListFragment and
 * position 1 a FilteredLanguageListFragment, titled with uppercased recent and all language
 * strings. Before creating a page it looks for one the fragment manager already holds under the
 * pager's tag, so a restored fragment is reused instead of duplicated, and the chosen instance is
 * kept in a field.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.fragments.FilteredLanguageListFragment;
import com.pelmelix.apps.pocketscan.fragments.LanguageListFragment;

import java.util.Locale;

public class LanguagePagerAdapter extends FragmentPagerAdapter {
    final OCRLanguagesActivity activity;
    // listviews whose adapters we want to toggle upon search
    Fragment firstFragment;
    Fragment secondFragment;

    public LanguagePagerAdapter(OCRLanguagesActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions other than 0 and 1 return null; getCount keeps the pager from asking for them.
        Fragment result = null;
        if (position == 0) {
            // try to get the fragment from the reference list in case it existed before
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(tagForPosition(0));

            // A fragment found by tag replaces the cached field, so after a restore the field
            // points at the live instance.
            if (null != fragment) {
                firstFragment = fragment;
            }

            if (null == firstFragment) {
                firstFragment = new LanguageListFragment();
            }
            result = firstFragment;
        } else if (position == 1) {
            // try to get the fragment from the reference list in case it existed before
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(tagForPosition(1));

            if (null != fragment) {
                secondFragment = fragment;
            }

            if (null == secondFragment) {
                secondFragment = new FilteredLanguageListFragment();
            }

            result = secondFragment;
        }

        return result;
    }

    @Override
    public int getCount() {
        return 2;
    }

    private String tagForPosition(int position) {
        // Builds the tag FragmentPagerAdapter gives its pages, e.g. "android:switcher:" plus the
        // pager id plus ":0" for the first page.
        return "android:switcher:" + R.id.language_activity_pager + ":" + position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The default locale makes the uppercasing follow the user's language rules.
        Locale l = Locale.getDefault();
        switch (position) {
            case 0:
                return activity.getString(R.string.title_recent_languages).toUpperCase(l);
            case 1:
                return activity.getString(R.string.title_all_languages).toUpperCase(l);
        }
        return null;
    }
}
