/*
 * A live scanning screen that keeps the display on, turns Wi-Fi off while scanning and puts it
 * back afterwards. onCreate saves the Wi-Fi and airplane state to preferences and disables Wi-Fi.
 * It then builds a LivePreview over the shared ScanEngineController and shows either the phone or
 * the tablet image. A LayoutReadyListener waits for the preview container's layout before
 * startPreview attaches the preview. ScanEventReceiver is registered for scan events only between
 * onResume and onPause, and the handler methods are package-visible for classes of this package.
 * Pause, back, lift-off, button release and scan completion each stop scanning and call
 * restoreWifi; scan completion also opens ImageEditActivity for the new image.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pelmelix.apps.pocketscan.LivePreview;
import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

/**
 * Live scanning screen. Listens for scan event broadcasts, shows scan progress and memory usage, and opens the
 * scanned image for editing once the scan has completed.
 *
 */
public class LiveDrawingGLActivity extends Activity {

	private LivePreview livePreview;
	/**
	 * The shared controller from getInstance(this); onScanCompleted and onLiftOffAtStart stop it
	 * if it is still scanning.
	 */
	ScanEngineController scanSession;
	
    FrameLayout previewContainer;
    private ProgressBar progressBar;
    private ImageView backgroundView;
    /**
     * The animation currently on backgroundView. Both show methods replace it, and
     * onRelocalizeSuccess may release it and set it to null.
     */
    private AnimationDrawable frameAnimation;
    
    // Flags whether layout is ready or not
    boolean layoutReady;
    
    private static final String TAG = LiveDrawingGLActivity.class.getSimpleName();
    
    /**
     * References to views from onCreate, used by updateMemoryIndicator.
     */
    private ImageView memoryIcon;
    private LinearLayout memoryPanel;
    
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver eventReceiver;

    /**
     * onScanButtonReleased acts only while this is true; this class itself only ever sets it to
     * false.
     */
    boolean scanning;

    // Set once the state before scanning is saved, until restoreWifi has used it.
    private boolean wifiSaved;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Turn off Wifi
        saveAndDisableWifi();
        
        // The controller has to exist before LivePreview, which is built over its PocketScan
        // object.
        scanSession = ScanEngineController.getInstance(this);
		livePreview = new LivePreview(this, scanSession.getPocketScan());		
        setContentView(R.layout.live_drawing_activity);

        previewContainer = (FrameLayout) findViewById(R.id.preview);
        backgroundView = (ImageView) findViewById(R.id.backgroundAnimation);
        memoryIcon = (ImageView) findViewById(R.id.memoryBar);
        memoryPanel = (LinearLayout) findViewById(R.id.memoryPanel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
      //Show appropriate image depending on device type
    	LinearLayout phoneImage = (LinearLayout) findViewById(R.id.phone_image);
      	RelativeLayout tabletImage = (RelativeLayout) findViewById(R.id.tablet_image);
      	// Large and extra-large screens get the tablet image. INVISIBLE rather than GONE keeps the
      	// hidden image's space in the layout.
      	if (!isTablet(getApplicationContext())) {
      		phoneImage.setVisibility(View.VISIBLE);
      		tabletImage.setVisibility(View.INVISIBLE);
      	} else {
      		phoneImage.setVisibility(View.INVISIBLE);
      		tabletImage.setVisibility(View.VISIBLE);
      	}
      	initReceiver();
      	// Starts false before the listener is added; a global layout listener is called on every
      	// layout pass of the container until it is removed.
      	layoutReady = false;
      	previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        System.gc();
	}
    
    private boolean isTablet(Context context) {
        // Masks out the screen-size bits; the size constants run small < normal < large < xlarge,
        // so >= LARGE matches large and xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }	
    
    final void startPreview() {
        // The preview view is attached first, and the start runnable is posted 100 ms later
        // through handler.
        previewContainer.addView(livePreview);    
	    handler.postDelayed(new StartDelayedRunnable(this), 100);            
    }

	/**
	 * Created while the activity is built on the main thread, so posted runnables run on the UI
	 * thread.
	 */
	private final Handler handler = new Handler();

    private void saveAndDisableWifi() {
    	WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);        	
    	String wifiStateBefore;
    	String airplaneState;
        // The setting is 1 when airplane mode is on, and the default of 0 is used if it is
        // missing.
        int airplaneOn = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);        
        boolean isAirplaneOn = airplaneOn == 1;
        if (wifiManager.isWifiEnabled()) {        	
        	wifiStateBefore = "true";
        } else {
        	wifiStateBefore = "false";
        }        
        if (isAirplaneOn) {        	
        	airplaneState = "true";
        } else {
        	airplaneState = "false";
        }        
        AppLogger.debug(TAG, " : Wifi state before scanning: " + wifiStateBefore);
        AppLogger.debug(TAG, " : Airplane state before scanning: " + airplaneState);
    	// Saved once before Wifi is switched off, so the stored values describe the state before
    	// scanning, not the Wifi that onCreate already switched off when onResume comes.
    	if (!wifiSaved) {
    		// wifiSaved is an instance field, so a new activity instance always saves on its first
    		// call from onCreate.
    		PrefsHelper.putBoolean("wifiState", wifiManager.isWifiEnabled(), this);
    		PrefsHelper.putBoolean("airplaneState", isAirplaneOn, this);
    		wifiSaved = true;
    	}
    	if (wifiManager.isWifiEnabled()) {    		
    		// Wifi off
   			wifiManager.setWifiEnabled(false);
    	}       
	}
    
	private void restoreWifi() {
    	WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE); 
    	// The false defaults mean that when nothing was saved, Wi-Fi counts as off before scanning
    	// and is not switched back on.
    	boolean wifiOn = PrefsHelper.getBoolean("wifiState", false, this);
    	boolean airplaneOn =  PrefsHelper.getBoolean("airplaneState", false, this);
    	String wifiStateAfter = null;
    	String airplaneStateAfter = null;
    	int airplane = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);   
    	boolean isAirplaneOn = airplane == 1;	
    	// Four cases: airplane turned on since saving leaves Wi-Fi alone; off now and off before
    	// does nothing; off now but on before turns it back on; on now does nothing. For example,
    	// with wifiState true, airplane unchanged and Wi-Fi now off, the third branch runs.
    	if (isAirplaneOn != airplaneOn && isAirplaneOn) {    	
    		// Airplane mode was turned on meanwhile, leave Wifi as it is
    		airplaneStateAfter = String.valueOf(isAirplaneOn);
    		wifiStateAfter = String.valueOf(wifiManager.isWifiEnabled());
    	} else if (!wifiManager.isWifiEnabled() && !wifiOn) {    		
    		wifiStateAfter = String.valueOf(wifiOn);
    		airplaneStateAfter = String.valueOf(isAirplaneOn);
    	} else if (!wifiManager.isWifiEnabled() && wifiOn) {
    		// Turn back on if Wifi was on before scanning
    		wifiManager.setWifiEnabled(true);    		
    		wifiStateAfter = "true";
    		airplaneStateAfter = String.valueOf(isAirplaneOn);
    	} else if (wifiManager.isWifiEnabled()) {
    		airplaneStateAfter = String.valueOf(isAirplaneOn);
    		wifiStateAfter = "true";    		
    	}     	         	
		AppLogger.debug(TAG, " : Wifi state after scanning: " + wifiStateAfter);
		AppLogger.debug(TAG, " : Airplane state after scanning: " + airplaneStateAfter);        
		// Cleared so the next saveAndDisableWifi records the state again. restoreWifi can run
		// several times per scan (release, pause, destroy), and calls before the next save read
		// the same stored values.
		wifiSaved = false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        livePreview.onResume();
        // Registered here and unregistered in onPause, so each event arrives once and only while
        // the activity is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction("notificationEventButtonReleased");
        filter.addAction("notificationScanCompleted");   
        filter.addAction("notificationEventLiftOff");
        filter.addAction("notificationEventLiftOffAtStartTimeout");
        filter.addAction("notificationEventTouchDown");
        filter.addAction("notificationEventTrackingLost");     
        filter.addAction("notificationEventRelocalizeFailure");
        filter.addAction("notificationEventRelocalizeSuccess");
        filter.addAction("notificationUpdateMemoryUI");
        broadcastManager.registerReceiver(eventReceiver, filter);
        // Wi-Fi is turned off again on every resume. Right after onCreate nothing new is saved;
        // after a pause, restoreWifi has cleared wifiSaved, so the state is saved again here.
        saveAndDisableWifi();
    }    
    /**
     * 
     * Stops capture when the activity is paused.
     */
    @Override
    protected void onPause() {
    	// The spinner is shown first, then Wi-Fi is restored and the preview stopped; the receiver
    	// is removed before super.onPause.
    	progressBar.setVisibility(View.VISIBLE);
    	scanning = false;
        restoreWifi();
        livePreview.stopScan();
        livePreview.onPause();
        broadcastManager.unregisterReceiver(eventReceiver);
		super.onPause();
    }
	
    @Override
    protected void onDestroy() {
    	try {
    		// The try keeps a failure here from skipping restoreWifi and super.onDestroy.
    		broadcastManager.unregisterReceiver(eventReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}    	
		restoreWifi();
        super.onDestroy();        
    }    
    
    @Override
    public void onBackPressed() {    	
    	// Back does not close the screen here; it only shows the spinner, stops the scan, restores
    	// Wi-Fi and clears scanning.
    	progressBar.setVisibility(View.VISIBLE);
		livePreview.stopScan();    
		restoreWifi();		
    	scanning = false;    	
    }    
        
    private void initReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
    	eventReceiver = new ScanEventReceiver(this);
    }
    
   /**
     * Stops capture when the PocketScanButton is released.
     */
	final void onScanButtonReleased() {
		AppLogger.debug(LiveDrawingGLActivity.TAG, " : " +  "PocketScanButton released");
		// Show progress spinner		
    	if (scanning) {
    		progressBar.setVisibility(View.VISIBLE);    		
    		restoreWifi();
    		livePreview.stopScan();
    		scanning = false;
    	}
	}
	
	/**
	 * Opens the scanned image for editing once the scan has completed.
	 */
	void onScanCompleted(Intent intent) {
		AppLogger.debug(LiveDrawingGLActivity.TAG, " : " +  "Scan compeleted - " + scanSession.isScanning);

		// Stops the engine if it is still running, so it is idle before the edit screen opens.
		if (scanSession.isScanning) {
        	scanSession.stopScan();
        }
		
		// Force off player
		scanSession.getCoreConfig().getConfigDebug().setEnabledReplayer(false);			

        restoreWifi();
		Intent i = new Intent(this, ImageEditActivity.class);
		// The edit screen gets cameFromScanning set to true and the broadcast's "identifier"
		// string under the "imageId" key.
		i.putExtra("cameFromScanning", true);
		i.putExtra("imageId", intent.getStringExtra("identifier"));
		startActivity(i);		
		// finish() follows startActivity, so going back from the editor does not return to this
		// screen.
		finish();
	}	
    
    final void showScanningAnimation() {
    	// Clears the old background, then stops the previous animation and detaches the callback
    	// of each frame and of the animation, so none of them still refers to the view, before
    	// loading the new one.
    	backgroundView.setBackground(null);
        if (frameAnimation != null) {
            frameAnimation.stop();
            for (int i = 0, n = frameAnimation.getNumberOfFrames(); i < n; i++) {
                Drawable frame = frameAnimation.getFrame(i);
                frame.setCallback(null);
                frame.invalidateSelf();
            }
            frameAnimation.setCallback(null);
            frameAnimation.invalidateSelf();
            frameAnimation = null;
        }
    	backgroundView.setBackgroundResource(R.drawable.scanning);
    	backgroundView.setVisibility(View.VISIBLE);
    	// setBackgroundResource inflates the drawable; the cast needs R.drawable.scanning to be an
    	// animation list.
    	frameAnimation =(AnimationDrawable) backgroundView.getBackground();
    	frameAnimation.start();    	     
    	
    }
    
    /**
     * Public, unlike the other handlers. It restores Wi-Fi, stops any running scan and closes the
     * screen without opening the editor.
     */
    public void onLiftOffAtStart() {                
    	restoreWifi();    	    	        	
    	AppLogger.debug(TAG, " : onLiftOffAtStart() called");    	        	
    	if (scanSession.isScanning) {        		
    		scanSession.stopScan();
    	}
    	scanning = false;    	
    	finish();       	    
    }    
    
    @SuppressWarnings("deprecation")
	final void showIdleAnimation() {
    	backgroundView.setBackground(null);
        if (frameAnimation != null) {
            frameAnimation.stop();
            for (int i = 0, n = frameAnimation.getNumberOfFrames(); i < n; i++) {
                Drawable frame = frameAnimation.getFrame(i);
                frame.setCallback(null);
                frame.invalidateSelf();
            }
            frameAnimation.setCallback(null);
            frameAnimation.invalidateSelf();
            frameAnimation = null;
        }
    	backgroundView.setBackgroundResource(R.drawable.who_is_that);
    	backgroundView.setVisibility(View.VISIBLE);
    	frameAnimation =(AnimationDrawable) backgroundView.getBackground();
    	frameAnimation.start();
    }
    
    final void onTouchDown() {
    }
    
    final void onTrackingLost() {
    }
    
    final void onRelocalizeSuccess() {
    	AppLogger.debug(TAG, " : onRelocalizeSuccess");
        if (frameAnimation != null) {
	    	// If the animation is not yet on its last frame, a ScanEndRunnable is posted for 500
	    	// ms later; otherwise the frames are released now and the background is hidden.
	    	if (frameAnimation.getCurrent() != frameAnimation.getFrame(frameAnimation.getNumberOfFrames() - 1)) {
				Handler handler = new Handler();
				handler.postDelayed(new ScanEndRunnable(this), 500); // Wait 500ms
	    	} else {
	            try {
	    	    	if (frameAnimation != null) {
	    	            frameAnimation.stop();
	    	            for (int i = 0, n = frameAnimation.getNumberOfFrames(); i < n; i++) {
	    	                Drawable frame = frameAnimation.getFrame(i);
	    	                frame.setCallback(null);
	    	                frame.invalidateSelf();
	    	            }
	    	            frameAnimation.setCallback(null);
	    	            frameAnimation.invalidateSelf();
	    	            frameAnimation = null;
	    	    	}
	            } catch (Exception e) {
	     			e.printStackTrace();
	     		} finally {
	     			// In finally, so the background is hidden even if releasing the frames throws.
	     			backgroundView.setVisibility(View.GONE);
	     		}         
	    	}
        }
    	
    	
    }
    
    /**
     * Set memory usage indicator icon with value from pocketscan sdk.
     */
    final void updateMemoryIndicator() {
    	try {
			// memNotUsed holds 1 minus the available fraction. For example, 0.15 available gives
			// 0.85, so the panel shows mem_02.
			double memNotUsed = 1.0-ScanEngineController.getInstance().getPocketScan().getMemoryAvailableForScanning();
			// Thresholds are checked from the top down: at least 0.99 gives mem_00, at least 0.9
			// gives mem_01, at least 0.8 gives mem_02, and 0.7 up to 0.8 gives mem_03. Below 0.7
			// the panel is hidden.
			if (memNotUsed >= 0.7) {
				memoryPanel.setVisibility(View.VISIBLE);
				if (memNotUsed >= 0.99) {
					memoryIcon.setImageResource(R.drawable.mem_00);
				} else if (memNotUsed >= 0.9) {
					memoryIcon.setImageResource(R.drawable.mem_01);
				} else if (memNotUsed >= 0.8) {
					memoryIcon.setImageResource(R.drawable.mem_02);
				} else {
					memoryIcon.setImageResource(R.drawable.mem_03);
				}
			} else {
				memoryPanel.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
