/*
 * Keeps the device connection status on screen for any activity that extends this one. onCreate
 * builds the receivers, onResume registers them and schedules a Bluetooth check through
 * PocketScanApp, and onPause unregisters them, so updates only arrive while the activity is in the
 * foreground. A connection state change is stored in ScanEngineController by
 * handleConnectionStateChange and then drawn by showConnectionState. That drawing only happens
 * when the subclass layout has connectState and connectIcon views.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.BluetoothHelper;

/**
 * Base Activity that listens for connection broadcasts and shows the connection state
 *
 */
public class BaseActivity extends FragmentActivity {

	
	static final String TAG = BaseActivity.class.getSimpleName();
	
	/**
	 * In-process broadcast bus that carries the connection and firmware notifications.
	 */
	private LocalBroadcastManager broadcastManager; 
	/**
	 * Registered on the local bus; receives the six notification actions listed in onResume.
	 */
	private BroadcastReceiver connectionReceiver;
	/**
	 * Registered with the Context instead, because Bluetooth ACL events are system broadcasts that
	 * the local bus never sees.
	 */
	private BroadcastReceiver aclReceiver;
	ProgressDialog firmwareDialog;
	boolean firmwareDialogShown = false;
	
	Boolean connectedFlag = false;
	
	private TextView statusText;
	private ImageView statusIcon;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onResume, which registers these receivers and would fail on null fields.
		initReceivers();
	}


	@Override
	protected void onResume() {
		super.onResume();

		// The actions are bare strings, so whatever sends these notifications must use exactly the
		// same text.
		IntentFilter intentFilterState = new IntentFilter();
		intentFilterState.addAction("notificationConnectStateChanged");
		intentFilterState.addAction("notificationEventButtonReleased");
		intentFilterState.addAction("notificationFirmwareUpdateStarted");
		intentFilterState.addAction("notificationFirmwareUpdateRunning");
		intentFilterState.addAction("notificationFirmwareUpdateSuccess");
		intentFilterState.addAction("notificationFirmwareUpdateFailed");
		
		broadcastManager.registerReceiver(connectionReceiver, intentFilterState); 

		final IntentFilter aclIntentFilter = new IntentFilter();
		aclIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		registerReceiver(aclReceiver, aclIntentFilter);

		// Runs on every resume, not just the first, so the Bluetooth check is scheduled again
		// after each return to the foreground.
		PocketScanApp.scheduleBluetoothCheck(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Registration and unregistration are paired with onResume, so the receivers never stay
		// registered on a paused activity.
		try {
			broadcastManager.unregisterReceiver(connectionReceiver);
			unregisterReceiver(aclReceiver);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	private void initReceivers() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
		connectionReceiver = new FirmwareUpdateReceiver(this);
		aclReceiver = new BluetoothConnectReceiver(this);
	}
	

	/** responds to the retry button */
	public void retryConnect(View v) {
		// utility method to retry connection
		BluetoothHelper.connectPocketScan(BaseActivity.this);
	}
	

	// helper Method
	void handleConnectionStateChange(Intent intent) {
		// A missing extra defaults to 0, which showConnectionState draws as idle.
		int state = intent.getIntExtra("state", 0);
		// The controller keeps the state, so a later onResume (as in MainActivity) can redraw it
		// without a new broadcast.
		ScanEngineController.getInstance(this).setConnectState(state);
		showConnectionState(state);	
	}
	
	
	public void showConnectionState(int state) {

		// The views are looked up on every call because the subclass sets its layout after this
		// class's onCreate has run.
		statusText  = (TextView) findViewById(R.id.connectState);
		statusIcon = (ImageView) findViewById(R.id.connectIcon);

		// Layouts without both views only log and leave, so activities with no status bar can
		// safely receive the broadcasts.
		if (statusText != null && statusIcon!=null) {		
			AppLogger.debug(TAG, " : Connection state changed to " + state);
		} else {
			AppLogger.debug(TAG, " : ERROR CONNECT STATE CHANGED LAYOUT IS NULL");
			return;
		}

		if (statusText != null && statusIcon!=null) { 
			statusIcon.clearAnimation(); // all state changes clear the Animation.		
			// Maps 0 idle, 1 disconnected, 2 connecting, 3 connected and 4 unavailable (reusing
			// the disconnected icon). Any other value leaves text and icon as they were, but with
			// the animation already cleared.
			switch (state) {
			case 0:
				statusText.setText(getString(R.string.connection_state_idle));
				statusIcon.setBackgroundResource(R.drawable.connection_icon_idle);
				break;
			case 1:
				statusText.setText(getString(R.string.connection_state_disconnected));
				statusIcon.setBackgroundResource(R.drawable.connection_icon_disconnected);
				break;
			case 2:
				statusText.setText(getString(R.string.connection_state_connecting));
				statusIcon.setBackgroundResource(R.drawable.connection_icon_connecting);
				Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate_indefinitely);
				// The rotation runs on a hardware layer so the endless spin is not redrawn in
				// software each frame.
				statusIcon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				statusIcon.startAnimation(rotation); // only this state is animated
				break;
			case 3:
				statusText.setText(getString(R.string.connection_state_connected));
				statusIcon.setBackgroundResource(R.drawable.connection_icon_connected);
				break;
			case 4:
				statusText.setText(getString(R.string.connection_state_unavailable));
				statusIcon.setBackgroundResource(R.drawable.connection_icon_disconnected);
				break;
			default:
				break;
			}	
		}
	}




	
}
