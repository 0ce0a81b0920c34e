/*
 * Keeps the action bar's navigation tabs in step with the pager: selecting a page by swipe selects
 * the tab at the same position.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final OCRLanguagesActivity activity;
    final ActionBar actionBar;

    TabPageChangeListener(OCRLanguagesActivity activity, ActionBar actionBar) {
        super();
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
