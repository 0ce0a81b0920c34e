/*
 * An editing screen that hosts ImageEditFragment and sends back and Up navigation to the image
 * view screen. The fragment is added only on a fresh start, because after recreation the fragment
 * manager restores it. Two receivers are built once in onCreate, registered in onResume and
 * unregistered in onPause. One is a local receiver for the scanner's connection-state and
 * button-released actions; the other is a system receiver for Bluetooth ACL connections.
 * Navigation reads static fields of ImageEditFragment (busy, cameFromScanning, currentImage) and
 * does nothing while busy is true.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;

/**
 * Main activity for image editing. The image is loaded in the {@link ImageEditFragment} associated with this layout.
 *
 */
public class ImageEditActivity extends FragmentActivity {

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver stateReceiver;
    private BroadcastReceiver aclReceiver;
    
    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it to false, and
     * it is package-visible to other classes of this package.
     */
    static boolean isReady;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit_activity);                  
        // A non-null bundle means the activity is being recreated and the fragment manager already
        // restores the fragment, so adding it again would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ImageEditFragment())
                    .commit();                       
        }        
        getActionBar().setTitle(getString(R.string.edit));
        getActionBar().setDisplayHomeAsUpEnabled(true);
    	initReceivers();    	
    	isReady = false;
    	System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts from PocketScan app button
        IntentFilter filter = new IntentFilter();
        filter.addAction("notificationConnectStateChanged");
        filter.addAction("notificationEventButtonReleased");
        // A local receiver gets only intents sent through LocalBroadcastManager in this process,
        // such as those from EmulateLibraryActivity.
        broadcastManager.registerReceiver(stateReceiver, filter);
        // Listen for Bluetooth ACL connections
        filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // ACL_CONNECTED is a system broadcast, so it has to be registered with
        // Context.registerReceiver rather than with the local manager.
        registerReceiver(aclReceiver, filter);
        // Schedule bluetooth check alarm
        PocketScanApp.scheduleBluetoothCheck(this);
    }	
    
    @Override
    protected void onPause() {
		super.onPause();
		try {

			// These calls pair with the registrations in onResume, so both receivers run only
			// while the screen is in the foreground.
			broadcastManager.unregisterReceiver(stateReceiver);
			unregisterReceiver(aclReceiver);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
      
	private void initReceivers() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
    	stateReceiver = new ImageEditReceiver(this);
		aclReceiver = new BluetoothConnectReceiver(this);		
	}
	
	/**
	 * Handle back button when not busy
	 */
	@Override
	public void onBackPressed() {
    	// While the fragment is busy, back is ignored. Otherwise it opens the image view for the
    	// current image's id timestamp and passes on whether editing began from a scan.
    	if (!ImageEditFragment.busy) {
    		boolean cameFromScanning = ImageEditFragment.cameFromScanning;    		
    		ImageEditFragment.openImageView(ImageEditActivity.this, ImageEditFragment.currentImage.getIdTimestamp(), cameFromScanning);    		
    	}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if (!ImageEditFragment.busy) {
        	int id = item.getItemId();
        	if (id == android.R.id.home) {
        		boolean cameFromScanning = ImageEditFragment.cameFromScanning;
        		ImageEditFragment.openImageView(ImageEditActivity.this, ImageEditFragment.currentImage.getIdTimestamp(), cameFromScanning);
        		return true;
        	} else if (id == R.id.action_undo) {
        		// Returning false leaves undo unhandled here, so FragmentActivity goes on to offer
        		// the item to its fragments.
        		return false;
        	}
    	}
        // This line is also reached while the fragment is busy, so Up then gets the default
        // handling instead of opening the image view.
        return super.onOptionsItemSelected(item);
    }
        
}
