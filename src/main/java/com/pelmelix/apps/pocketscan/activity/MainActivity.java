/*
 * Hosts the app's main screen: a navigation drawer on the left and a content frame whose fragment
 * is chosen by selectItem. Drawer rows and selectItem positions are different numbers: the drawer
 * shows titles 0, 3, 4 and 5 of drawer_items as rows 0 to 3. selectItem translates each position
 * to its row, sets the action bar title, saves the app mode for positions 0 to 2, and replaces the
 * fragment. On first start the screen is the stored mode once any scan has been counted, otherwise
 * position 4. onResume redraws the connection status that ScanEngineController holds.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.adapter.OptionListAdapter;
import com.pelmelix.apps.pocketscan.fragments.AboutFragment;
import com.pelmelix.apps.pocketscan.fragments.TextToSpeechFragment;
import com.pelmelix.apps.pocketscan.fragments.ColorPickerFragment;
import com.pelmelix.apps.pocketscan.fragments.BaseFragment;
import com.pelmelix.apps.pocketscan.fragments.ImageGridFragment;
import com.pelmelix.apps.pocketscan.fragments.MainPagerFragment;
import com.pelmelix.apps.pocketscan.fragments.SettingsFragment;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model.ItemInfo;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.BluetoothHelper;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Indexed by selectItem positions, so drawer_items must hold at least six titles, because
	 * index 5 is read.
	 */
	private  ArrayList<String> drawerTitles = new ArrayList<String>();
	/**
	 * Static so that resetLiveState can close the drawer without an instance; it holds the views
	 * of the most recently created MainActivity.
	 */
	private static DrawerLayout drawerLayout;
	private static ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private OptionListAdapter drawerAdapter;
	private ArrayList<ItemInfo> drawerItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Crashlytics is started before the next line reads its version through
		// Crashlytics.getInstance.
		Fabric.with(this, new Crashlytics());
		AppLogger.info(TAG, "Crashlytics is enabled. Version is: " + Crashlytics.getInstance().getVersion());
		
		setContentView(R.layout.drawer_main);

		// Must follow setContentView, because setupDrawer finds the drawer views in that layout.
		setupDrawer(savedInstanceState);

		finishSetup();
	}


	@Override
	protected void onResume() {
		super.onResume();
		super.showConnectionState(ScanEngineController.getInstance(this).getConnectState());
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}

	
	private void finishSetup() {
		
	}


	private void setupDrawer(Bundle savedInstanceState) {
		//----Create Drawer

		/* load items */
		String[] titles =  getResources().getStringArray(R.array.drawer_items);
		for ( int i = 0; i< titles.length; i++) 
			drawerTitles.add(titles[i]);

		// Set up the drawer.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		// ListView and its adapter for the Drawer.
		drawerList = (ListView) findViewById(R.id.list_drawer);
		drawerItems = new ArrayList<ItemInfo>();
		// Only positions 0, 3, 4 and 5 get drawer rows. Positions 1 and 2 (text-to-speech and
		// color picker) are reachable only through selectItem.
		drawerItems.add(new ItemInfo(drawerTitles.get(0), true));
		drawerItems.add(new ItemInfo(drawerTitles.get(3), false));
		drawerItems.add(new ItemInfo(drawerTitles.get(4), false));
		drawerItems.add(new ItemInfo(drawerTitles.get(5), false));

		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		drawerAdapter = new OptionListAdapter(getApplicationContext(), drawerItems);
		drawerList.setAdapter(drawerAdapter);

		// Drawer Toggle Object Made
		getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
		drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);

		// Drawer Listener set to the Drawer toggle
		drawerLayout.setDrawerListener(drawerToggle);

		
		// When the activity is recreated, the fragment manager restores the shown fragment, so no
		// fragment is chosen again here.
		if (savedInstanceState == null) {
			// The stored mode decides the screen. A stored mode of 1 or 2 opens a fragment that
			// has no drawer row, so no row is marked.
			if (PrefsHelper.getInt("keyPrefScanCounter", 0, this) > 0) // scans were made before, so restore the stored mode
				selectItem(PocketScanApp.getAppMode(this));
			else // no scans yet
				selectItem(4);
			
		}
	}


	/** Swaps fragments in the main content view */
	final void selectItem(int position) {

		// Converts a position to its drawer row, e.g. position 4 (firmware update) becomes row 2.
		// Positions 1 and 2 leave the previous selectedPosition in place.
		switch (position) {
		case 0:
			drawerAdapter.selectedPosition = 0;
			break;
		case 3:
			drawerAdapter.selectedPosition = 1;
			break;
		case 4:
			drawerAdapter.selectedPosition = 2;
			break;
		case 5:
			drawerAdapter.selectedPosition = 3;
			break;
		default:
			break;
		}
		// Only the first position sets highlightedPosition; every other position leaves the last
		// highlighted value in place.
		if(position==0) {
			drawerAdapter.highlightedPosition = position;
		}
	
		drawerAdapter.notifyDataSetChanged();

		// Stays null only for positions outside 0 to 5, which log an error and change nothing on
		// screen.
		BaseFragment fragment = null;
		// Create the fragment
		switch (position) {
		case 0:
			getActionBar().setTitle(getString(R.string.main_label));
			// Only the three scan modes 0 to 2 are saved, so settings, firmware and about never
			// become the screen restored on the next start.
			PocketScanApp.setAppMode(0, this);
			fragment = new ImageGridFragment();
			break;
		case 1:
			getActionBar().setTitle(drawerTitles.get(1));
			PocketScanApp.setAppMode(1, this);
			fragment = new TextToSpeechFragment();
			break;
		case 2:
			getActionBar().setTitle(drawerTitles.get(2));
			PocketScanApp.setAppMode(2, this);
			fragment = new ColorPickerFragment();
			break;
		case 3:
			getActionBar().setTitle(drawerTitles.get(3));
			fragment = new SettingsFragment();
			break;
		case 4:
			getActionBar().setTitle(getString(R.string.update_firmware));
			fragment = new MainPagerFragment();
			break;
		case 5:
			getActionBar().setTitle(drawerTitles.get(5));
			fragment = new AboutFragment();
			break;
		default:
			break;

		}

		if (fragment != null) {
			// Insert the fragment by replacing any existing fragment
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.content_frame, fragment);
			ft.commit();

			highlightItem(position); // after Fragment creation!

		} else {
			// error in creating fragment
			AppLogger.error(TAG, "Error in creating fragment");
		}
	}

	/**
	 * Checks and scrolls to the same row that selectItem gave the adapter, then closes the drawer
	 * for every position, including 1 and 2, which have no row.
	 */
	private void highlightItem(int position) {
		// Highlight the selected item and close the drawer
		switch (position) {
		case 0:
			drawerList.setItemChecked(0, true);
			drawerList.setSelection(0);
			break;
		case 3:
			drawerList.setItemChecked(1, true);
			drawerList.setSelection(1);
			break;
		case 4:
			drawerList.setItemChecked(2, true);
			drawerList.setSelection(2);
			break;
		case 5:
			drawerList.setItemChecked(3, true);
			drawerList.setSelection(3);
			break;
		default:
			break;
		}

		drawerLayout.closeDrawer(drawerList);
	}

	/**
	 * Before any MainActivity has built the drawer the static fields are null; the resulting
	 * exception is caught and printed instead of thrown.
	 */
	public static void resetLiveState() {
		// Close the drawer
		try {
			drawerLayout.closeDrawer(drawerList);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Activate the navigation drawer toggle
		if (drawerToggle.onOptionsItemSelected(item))
			return true;

		return super.onOptionsItemSelected(item);
	}
	

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public void retryConnect(View v) {
		// utility method to retry connection
		BluetoothHelper.connectPocketScan(this);
	}
}
