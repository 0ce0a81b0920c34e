/*
 * Hosts a two-page ViewPager and switches it to the second page when a connect-state broadcast
 * reports a connected scanner. onCreate builds the LocalBroadcastManager and a
 * ConnectStateReceiver. onResume registers that receiver for the connect-state action and onPause
 * unregisters it, so pages change only while the fragment is in the foreground. The pager and its
 * adapter are set up in onCreateView, which runs before onResume, so the pager exists whenever the
 * receiver can fire.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelix.apps.pocketscan.R;

public class MainPagerFragment extends BaseFragment {

    public MainPagerFragment() {
    }

    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBroadcasts();
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("notificationConnectStateChanged");
        broadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering is wrapped so that an exception here is printed instead of interrupting
        // onPause.
        try {
            broadcastManager.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View output = inflater.inflate(R.layout.main_pager_layout, container, false);
        bindViews(output);
        setHasOptionsMenu(true);
        return output;
    }

    private void bindViews(View v) {
        pager = (ViewPager) v.findViewById(R.id.help_pager);
        // The adapter gets the child fragment manager, so the page fragments belong to this
        // fragment rather than to the activity.
        pagerAdapter = new TabsPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_pager, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the home item here; other items fall through to the superclass.
        if (item.getItemId() == R.id.action_home) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;

    /**
     * Runs from onCreate, when getActivity already returns the attached activity; the receiver
     * keeps this fragment so it can call showScannerTab.
     */
    private void initBroadcasts() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new ConnectStateReceiver(this);
    }

    static final String tag = MainPagerFragment.class.getSimpleName();

    /**
     * Index 1 is the second of the two pages from TabsPagerAdapter; true asks for a smooth scroll
     * instead of a jump.
     */
    final void showScannerTab() {
        pager.setCurrentItem(1, true);
    }
}
