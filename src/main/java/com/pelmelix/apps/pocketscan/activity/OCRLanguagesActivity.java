/*
 * Lists OCR languages as swipeable pages with action bar tabs that follow them. Each page of
 * LanguagePagerAdapter gets a tab titled with that page's title. Selecting a tab moves the
 * ViewPager, and page swipes go to TabPageChangeListener, which is given the action bar. The up
 * button closes the activity.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmelix.apps.pocketscan.R;

public class OCRLanguagesActivity extends Activity implements ActionBar.TabListener {

    LanguagePagerAdapter pagerAdapter;
    ViewPager viewPager;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_ocrlanguages);

        pagerAdapter = new LanguagePagerAdapter(this, getFragmentManager());

        final ActionBar actionBar = getActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        
        // Tab mode must be set before tabs are added in the loop below.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(
                new TabPageChangeListener(this, actionBar));

        // Tabs are added in page order, so a tab's position equals its page index, which
        // onTabSelected relies on.
        for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab().setText(this.pagerAdapter.getPageTitle(i)).setTabListener(this));
        }
    }

    @Override
    public void onTabUnselected(final ActionBar.Tab tab, final FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction fragmentTransaction) {
        // Tab position is used directly as the page index, e.g. the third tab (position 2) shows
        // page 2.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(final ActionBar.Tab tab, final FragmentTransaction fragmentTransaction) {
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.ocr_languages, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean result = true;
        final int itemId = item.getItemId();

        switch (itemId)
        {
            case android.R.id.home:
                // Up simply finishes, returning to whatever started this activity, rather than
                // navigating to a declared parent.
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
