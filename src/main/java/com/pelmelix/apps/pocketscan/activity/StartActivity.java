/*
 * Gates startup on the OCR resources being unpacked in the cache directory. If every
 * ResourceList.ASSET_FILES entry already exists under cache/penpowerocr, MainActivity starts at
 * once. Otherwise the main expansion file is copied from bundled assets when possible, or else
 * fetched with the expansion downloader service, whose state and progress arrive through the
 * IDownloaderClient callbacks. Once the file is present or the download completes, startUnzipTask
 * runs ExpansionValidatorTask. processDownloadedExpansionFiles, runInit and finishInit then show
 * extract progress, unzip into the cache and either launch MainActivity or show an alert. The
 * static expansionStarted flag outlives each activity instance within the process.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.ocr.ResourceList;
import com.pelmelix.apps.pocketscan.service.DownloaderService;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.ShareDialogs;
import com.pelmelix.apps.pocketscan.util.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartActivity extends Activity implements IDownloaderClient {

	/**
	 * Read once when the class loads, so every ExpansionInfo below uses the same version code.
	 */
	private static final int obbVersion = Helpers.obbVersion();

	/**
	 * Each entry's main-file flag and version code are passed to Helpers to build an expansion file name.
	 */
	static final ExpansionInfo[] expansionFiles = {
		new ExpansionInfo(true, obbVersion),
	};



	// == Initialization ==

	static boolean expansionStarted = false;    // set once all expansion files are in the cache
	boolean cancelled;              // set in onDestroy
	static boolean initStarted = false;

	/**
	 * Null until onServiceConnected runs, so resumeOverCellular needs a connected service.
	 */
	private IDownloaderService downloaderService;

	/**
	 * Created by bindViews; onStart and onStop connect and disconnect it only when it exists.
	 */
	private IStub downloaderStub;

	TextView statusText;
	private ProgressBar progressBar;
	private ProgressBar extractProgressBar;
	private TextView progressText;
	private TextView percentText;
	private TextView speedText;
	private TextView remainingText;
	View progressLayout;
	private View cellMessage;
	/**
	 * Starts at 0, so the first state reported with a different value always updates the status
	 * text.
	 */
	private int currentState;
	String expansionFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.startup_layout);

		bindViews();

		// The cache check comes first, so a previous unpack skips both copying and downloading.
		if (allFilesCached()) {
			// all the files are here, proceed to launch the mainActivity

			if (!expansionStarted) {
				expansionStarted = true;
				AppLogger.debug("LVLDownloader", "All expansion files are already here");
				launchMainActivity();
			}

		} else {
			// Bundled assets are used only when no valid expansion file is present in storage.
			if (!expansionFilesPresent() && expansionInAssets()) {
				// if expansion files found in assets-folder, copy them over
				copyExpansionFromAssets();
			}

			// download expansion files
			if (!expansionFilesPresent()) {
				AppLogger.debug("LVLDownloader", "Expansion Files not delivered");
				try {
					Intent launchIntent = getIntent(); // StartActivity
					// The notification reopens this activity with the same action and categories,
					// clearing any activities above it.
					Intent intentToLaunchThisActivityFromNotification = new Intent(this, getClass());
					intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

					if (launchIntent.getCategories() != null) {
						for (String category : launchIntent.getCategories()) {
							intentToLaunchThisActivityFromNotification.addCategory(category);
						}
					}

					// FLAG_UPDATE_CURRENT keeps one PendingIntent and refreshes its extras instead
					// of creating another.
					PendingIntent pi = PendingIntent.getActivity(this, 0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
					// Request to start the download
					int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pi, DownloaderService.class);
				
					// bindViews builds a fresh stub; onStart, which follows onCreate, connects
					// whichever stub is current.
					if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
						// The DownloaderService has started downloading the files,
						// show progress
						bindViews();
					}
					
        		} catch (PackageManager.NameNotFoundException e) {
					AppLogger.error("LVLDownloader", "Cannot find own package");
					e.printStackTrace();
				}

			} else {
				AppLogger.debug("LVLDownloader", "Expansion Files delivered");
				// The file is present, so validation and unzipping start without the downloader.
				startUnzipTask();
			}
		}
	}

	
	private void copyExpansionFromAssets() {
		AssetManager assetManager = getAssets();
		String assetPath = "obb";
		String sMainFile = null;
		// With the single entry this yields the main file's name, which is used only as the
		// destination; the asset read is always the fixed main obb path.
		for (ExpansionInfo expansion : expansionFiles) {
			sMainFile = Helpers.getExpansionAPKFileName(this, expansion.mainFile, expansion.versionCode);
		}

		if (sMainFile != null) {
			try {
				InputStream in = assetManager.open(assetPath + File.separator + "main.com.pelmelix.apps.pocketscan.obb");

				// directory the expansion file is saved to
				File saveFile = new File(Helpers.getSaveFilePath(this));

				// The expansion directory may not exist on a fresh install, and FileOutputStream
				// cannot create it.
				if (!saveFile.exists()) {
					saveFile.mkdirs();
				}

				saveFile = new File(Helpers.generateSaveFileName(this, sMainFile));

				// Make the write stream
				FileOutputStream out = new FileOutputStream(saveFile);
				// Now copy the data
				copyStream(in, out);
				in.close();

				out.close();

			} catch (IOException e) {
				AppLogger.logError("tag", "Failed to get asset file list.", e);
			}
		}
	}

	private void copyStream(InputStream in, OutputStream out) throws IOException {
		// Copies in 1 KB chunks and writes only the bytes read, e.g. a final read of 300 bytes
		// writes 300; read returns -1 at the end of the stream.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A flag set by an earlier instance in this process sends the user straight on to
		// MainActivity.
		if (expansionStarted) {
			launchMainActivity();
		}
	}

	@Override
	protected void onStart() {
		if (null != downloaderStub) {
			downloaderStub.connect(this);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (null != downloaderStub) {
			downloaderStub.disconnect(this);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		this.cancelled = true;
		super.onDestroy();
	}

	@Override
	public void onServiceConnected(Messenger m) {
		// Registers the stub's Messenger with the service so its state and progress callbacks
		// reach this activity.
		downloaderService = DownloaderServiceMarshaller.CreateProxy(m);
		downloaderService.onClientUpdated(downloaderStub.getMessenger());
	}

	private void showDownloadState(int newState) {
		// Repeated reports of the same state do not reset the text.
		if (currentState != newState) {
			currentState = newState;
			statusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));
		}
	}

	boolean expansionFilesPresent() {
		for (ExpansionInfo expansion : expansionFiles) {
			String fileName = Helpers.getExpansionAPKFileName(this, expansion.mainFile, expansion.versionCode);
			AppLogger.debug("LVLDownloader", "Filename: " + fileName);
			// Every entry must pass Helpers.checkExpansionFile against its .md5sum name; the first
			// failure returns false.
			if (!Helpers.checkExpansionFile(this, fileName, Helpers.getExpansionAPKFileName(this, expansion.mainFile) + ".md5sum")) {
				return false;
			}
		}
		return true;
	}

	boolean expansionInAssets() {
		for (ExpansionInfo expansion : expansionFiles) {
			String fileName = Helpers.getExpansionAPKFileName(this, expansion.mainFile);
			AppLogger.debug("LVLDownloader", "Filename: " + fileName);
			// Every entry's file must exist in assets; the first missing one returns false.
			if (!Helpers.doesFileExistInAssets(this, fileName)) {
				return false;
			}
		}
		return true;
	}


	
	void startUnzipTask() {
		ExpansionValidatorTask task = new ExpansionValidatorTask(this);
		// The task is given one placeholder Object as its parameter.
		task.execute(new Object());
	}
	
	
	@Override
	public void onDownloadStateChanged(int newState) {
		showDownloadState(newState);
		// The dashboard stays visible unless a state below hides it, e.g. STATE_FAILED sets it to
		// GONE.
		boolean showDashboard = true;
		boolean showCellMessage = false;
		boolean indeterminate = true;

		switch (newState) {
		case IDownloaderClient.STATE_IDLE:
			indeterminate = true;
			break;
		case IDownloaderClient.STATE_CONNECTING:
		case IDownloaderClient.STATE_FETCHING_URL:
			showDashboard = true;
			indeterminate = true;
			break;
		case IDownloaderClient.STATE_DOWNLOADING:
			showDashboard = true;
			indeterminate = false;
			break;
		case IDownloaderClient.STATE_COMPLETED:
			// Completion starts unzipping and returns before any of the visibility updates below.
			startUnzipTask();
			return;
		case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
			indeterminate = false;
			break;
		// States that wait on the user for cellular use or that failed hide the dashboard; the
		// first show the button that allows cellular use instead.
		case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
		case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			showDashboard = false;
			indeterminate = false;
			showCellMessage = true;
			break;
		case IDownloaderClient.STATE_PAUSED_ROAMING:
		case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
			indeterminate = false;
			break;
		case IDownloaderClient.STATE_FAILED_UNLICENSED:
		case IDownloaderClient.STATE_FAILED_FETCHING_URL:
		case IDownloaderClient.STATE_FAILED_CANCELED:
		case IDownloaderClient.STATE_FAILED:
			showDashboard = false;
			indeterminate = false;
			break;

		default:
			indeterminate = true;
		}

		int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
		// Visibility is set only when it actually changes; the cellular message is always set.
		if (progressLayout.getVisibility() != newDashboardVisibility) {
			progressLayout.setVisibility(newDashboardVisibility);
		}
		cellMessage.setVisibility(showCellMessage ? View.VISIBLE : View.GONE);

		progressBar.setIndeterminate(indeterminate);
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		speedText.setText(getString(R.string.time_s,(Helpers.getSpeedString(progress.mCurrentSpeed))));
		remainingText.setText(getString(R.string.Until_completed,Helpers.getTimeRemaining(progress.mTimeRemaining)));

		// Both values are shifted right by 8 (divided by 256) to fit the int ProgressBar while
		// keeping their ratio. For example, 3,221,225,472 bytes gives a max of 12,582,912.
		progressBar.setMax((int) (progress.mOverallTotal >> 8));
		progressBar.setProgress((int) (progress.mOverallProgress >> 8));
		// Uses long arithmetic before dividing: 50,000,000 of 200,000,000 bytes gives 25%.
		percentText.setText(Long.toString(progress.mOverallProgress * 100 / progress.mOverallTotal) + "%");

		progressText.setText(Helpers.getDownloadProgressString(progress.mOverallProgress, progress.mOverallTotal));
	}

	
	/**
	 * False when the unzip failed, so the files in the cache directory may be incomplete.
	 */
	final boolean runInit(String zipPath) {
		
		AppLogger.debug("LVLDownloader", "ZipPath: " + zipPath);
		AppLogger.debug("LVLDownloader", "Unzip Path: " + getCacheDir()+"/");
		try {
			// Unzips into the cache root. allFilesCached later looks for the entries under
			// penpowerocr, which is where the next start finds them. Only an IOException counts as
			// failure.
			new ZipExtractor(zipPath, getCacheDir() + "/").extract(); // unzip into the cache directory
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * Also used after a failed unzip; the alert's listener is a FinishOnClickListener bound to
	 * this activity.
	 */
	final void onValidationFailed() {
		ShareDialogs.showAlert(this, 
				getString(R.string.Cancel),
				getString(R.string.Quit), 
				false, new FinishOnClickListener(this));
	}
	
	private void bindViews() {
		// Each call replaces the stub, so any earlier stub is no longer the one connected by
		// onStart.
		downloaderStub = DownloaderClientMarshaller.CreateStub(this, DownloaderService.class);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		statusText = (TextView) findViewById(R.id.statusTextStartup);
		progressText = (TextView) findViewById(R.id.progressAsFractionStartup);
		percentText = (TextView) findViewById(R.id.progressAsPercentageStartup);
		speedText = (TextView) findViewById(R.id.etSpeed);
		remainingText = (TextView) findViewById(R.id.etRemaining);
		progressLayout = findViewById(R.id.downloaderDashboard);
		extractProgressBar = (ProgressBar) findViewById(R.id.StartExtractProgressBar);
		cellMessage = findViewById(R.id.resumeOverCellular);

	}

	/**
	 * The button shown while the download waits for leave to use mobile data: it gives that leave
	 * and lets the download go on.
	 */
	public void resumeOverCellular(View view) {
		// Allows mobile data for the download and asks the service to resume, then hides the
		// prompt.
		downloaderService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
		downloaderService.requestContinueDownload();
		cellMessage.setVisibility(View.GONE);
	}


	private boolean allFilesCached()
	{
		// Starts as true and turns false at the first missing file; an empty ASSET_FILES list
		// gives true.
		boolean result = false;
		final String [] assetFiles = ResourceList.ASSET_FILES;
		File cacheDir = getCacheDir();

		result = true;
		for(int i = 0; i < assetFiles.length; i++)
		{
			// The expected layout is cache/penpowerocr/<name> for each asset file.
			final File assetFile = new File(cacheDir + "/penpowerocr/" + assetFiles[i]);
			final boolean assetFileExists = assetFile.exists();

			if (assetFileExists == false)
			{
				result = false;
				break;
			}
		}

		return result;
	}


	final void launchMainActivity() {
		// Build an Intent to launch the MainActivity
		Intent mainIntent = new Intent(this, MainActivity.class);
		startActivity(mainIntent);
		// cancelAll also removes the downloader's progress notification.
		cancelNotifications();
		// Finishing keeps Back from returning to this startup screen.
		finish();
	}

	private void cancelNotifications() {
		final NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

	void processDownloadedExpansionFiles(final String expansionFile) {
		// Touches a view, so it must be called on the UI thread; the unzip itself runs on
		// InitThread.
		extractProgressBar.setVisibility(View.VISIBLE);

		new InitThread(this, expansionFile).start();
	}

	/**
	 * A failed unzip is told as a failed validation is, and MainActivity is not started.
	 */
	final void finishInit(final boolean unzipped) {
		// Posted with runOnUiThread because the body changes views and starts an activity, so
		// callers on any thread can use it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				extractProgressBar.setVisibility(View.GONE);
				if (!unzipped) {
					onValidationFailed();
					return;
				}
				// Set before launching so later instances in this process skip straight to
				// MainActivity.
				expansionStarted = true;
				launchMainActivity();
			}
		});
	}
}
