/*
 * Supplies the two pages of the pager in MainPagerFragment, each a HelpPageFragment built for its
 * index.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class TabsPagerAdapter extends FragmentStatePagerAdapter {

    final MainPagerFragment fragment;

    public TabsPagerAdapter(MainPagerFragment f, FragmentManager fm) {
        super(fm);
        fragment = f;
    }

    @Override
    public Fragment getItem(int index) {
        // FragmentStatePagerAdapter may drop pages that scroll away and call this again, so each
        // call builds a new instance for index 0 or 1.
        return HelpPageFragment.newInstance(index);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
