/*
 * A test screen that stands in for the scanner library by sending the same local broadcasts the
 * app's other screens register for: button released, and connection state 1, 2 or 3. onCreate
 * inflates the layout, looks up the picker and four buttons, and then attaches one listener object
 * to each button, and each listener is given this activity. The broadcast methods are
 * package-visible and final, so classes of this package, such as those listeners, can call them.
 * They all go through LocalBroadcastManager, so only receivers registered in this process get the
 * intents.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.pelmelix.apps.pocketscan.R;

/**
 * For testing the PocketScan library "API" 
 *
 */
public class EmulateLibraryActivity extends Activity {

	private Button pressButton;
	private Button releaseButton;
	private Button pauseButton;
	private Button resumeButton;
	/**
	 * Package-visible, unlike the buttons, so classes of this package can read the chosen value.
	 */
	NumberPicker valuePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_emulate_library);
		
		// initViews must run first, because setListeners dereferences the button fields that
		// initViews fills; in the other order the button fields are still null when setListeners
		// uses them.
		initViews();
		setListeners();
	}
	
	private void initViews() {
		valuePicker = (NumberPicker) findViewById(R.id.numberPicker1);
		pressButton = (Button) findViewById(R.id.press);
		releaseButton =  (Button) findViewById(R.id.release);
		pauseButton = (Button) findViewById(R.id.pauseCapture);
		resumeButton = (Button) findViewById(R.id.resumeCapture);
		
		// The range is inclusive, so the picker offers 28 values, 3 through 30, and starts at its
		// minimum of 3.
		valuePicker.setMinValue(3);
		valuePicker.setMaxValue(30);
		valuePicker.setValue(3);
	}

	private void setListeners() {
		pressButton.setOnClickListener(new EmulateLibraryStartListener(this));
		releaseButton.setOnClickListener(new EmulateLibraryStopListener(this));
		resumeButton.setOnClickListener(new EmulateLibraryResumeListener(this));
		pauseButton.setOnClickListener(new EmulateLibraryPauseListener(this));
	}	
	
	/**
	 * Emulates the broadcast sent when the PocketScan button is released.
	 */
	final void broadcastButtonReleased() {		
        // The action string must match the receivers' filters exactly, for example the one built
        // in ImageEditActivity.onResume; this intent carries no extras.
        Intent i = new Intent("notificationEventButtonReleased");
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}
	
	/**
	 * Emulates a connect state change to state 1.
	 */
	final void broadcastStateOne() {		
        Intent i = new Intent("notificationConnectStateChanged");
        // Receivers read the new state from the int extra "state"; the three state methods differ
        // only in this value.
        i.putExtra("state", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}

	/**
	 * Emulates a connect state change to state 2.
	 */
	final void broadcastStateTwo() {		
        Intent i = new Intent("notificationConnectStateChanged");
        i.putExtra("state", 2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}	
	
	/**
	 * Emulates a connect state change to state 3.
     */
	final void broadcastStateThree() {		
        Intent i = new Intent("notificationConnectStateChanged");
        i.putExtra("state", 3);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}
	
}
