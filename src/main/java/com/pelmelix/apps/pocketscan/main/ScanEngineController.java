/*
 * A process-wide singleton that wraps the PocketScan engine. It builds the engine configuration,
 * refreshes the firmware files on external storage, and receives the engine's callbacks, turning
 * each into a local broadcast whose action starts with "notification". It keeps the connect state
 * as an int (this code sets 0, 1 or 3), the last core state, a scan configuration whose mode
 * follows the stored app mode, and the id of the last saved scan. getInstance(context) must run
 * before other calls because initialize creates the context, engine and configs. A finished scan
 * starts OCR, and the OCR text is then saved to the document with that id.
 */
package com.pelmelix.apps.pocketscan.main;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmelix.apps.pocketscan.BluetoothDevice;
import com.pelmelix.apps.pocketscan.CallbackListenerPocketScan;
import com.pelmelix.apps.pocketscan.Color;
import com.pelmelix.apps.pocketscan.ConfigConnect;
import com.pelmelix.apps.pocketscan.ConfigCore;
import com.pelmelix.apps.pocketscan.ConfigOcr;
import com.pelmelix.apps.pocketscan.ConfigScan;
import com.pelmelix.apps.pocketscan.ECoreState;
import com.pelmelix.apps.pocketscan.EDeviceType;
import com.pelmelix.apps.pocketscan.EError;
import com.pelmelix.apps.pocketscan.ENotif;
import com.pelmelix.apps.pocketscan.EOcrLanguage;
import com.pelmelix.apps.pocketscan.EScanMode;
import com.pelmelix.apps.pocketscan.EScanResolution;
import com.pelmelix.apps.pocketscan.Image;
import com.pelmelix.apps.pocketscan.PocketScan;
import com.pelmelix.apps.pocketscan.Rect;
import com.pelmelix.apps.pocketscan.VectorOcrLanguages;
import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import fakeawt.Rectangle;

import java.io.File;
import java.util.ArrayList;

import magick.MagickException;
import magick.MagickImage;
import magick.util.MagickBitmap;

public class ScanEngineController extends CallbackListenerPocketScan  {

    /**
     * handleScanCompleted sets this to the saved document's timestamp id in mode 0 and to null in
     * mode 1, and leaves it unchanged in other modes; handleOcrResult uses it to store the OCR
     * text.
     */
    public static String lastScanIdentifier;
    static final String logTag = ScanEngineController.class.getSimpleName();

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ScanEngineController instance;

    /**
     * The context from the first getInstance(context) call, used for preferences, assets and
     * broadcasts; it stays null until initialize runs, which is why the broadcast helpers check
     * it.
     */
    private Context context;

    ConfigCore coreConfig;
    ECoreState coreState;
    ArrayList<OcrLanguageInfo> ocrLanguages;

    ConfigConnect connectConfig;
    ConfigScan scanConfig;
    ConfigOcr ocrConfig;

    private boolean initialized = false;

    PocketScan pocketScan;
    CallbackListenerPocketScan callbackListener;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * startScan sets this to true; only stopScan and initialize set it back to false. While it is
     * true, startScan will not start another scan.
     */
    public boolean isScanning;
    public boolean busy;
    /**
     * The value is 0 after initialize or core state Idle, 1 after Initialized, Disconnected or
     * disconnect(), and 3 after Connected, EngineIdle or Scanning; setConnectState can write any
     * value.
     */
    private int connectState;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver modeReceiver;

    /**
     * Does not initialize, so the engine, configs and context stay null until some caller uses
     * getInstance(context).
     */
    public static ScanEngineController getInstance() {
        if (instance == null) {
            instance = new ScanEngineController();
        }
        return instance;
    }

    /**
     * Only the first call that passes a context initializes the controller; contexts passed in
     * later calls are ignored.
     */
    public static ScanEngineController getInstance(final Context context) {
        final ScanEngineController controller = getInstance();
        if (!controller.initialized) {
            controller.initialize(context);
        }
        return controller;
    }

    public void initialize(final Context context) {

        // The flag is set before any other step, so a getInstance(context) call reached during
        // initialization gets this object instead of starting a second initialization.
        this.initialized = true;

        pocketScan = new PocketScan();
        callbackListener = this;

        // The context has to be set before prepareFirmwareDirectory, which copies assets through
        // it.
        this.context = context;

        // This is the parent of the hal folder, i.e. the app's data folder, and ConfigCore takes
        // it as the firmware path.
        String firmwarePath = prepareFirmwareDirectory();

        coreConfig = new ConfigCore(callbackListener, EDeviceType.EDeviceType_pocketscan, firmwarePath);
        coreConfig.getConfigDebug().setEnabledReplayer(false);
        coreConfig.setCachePath(context.getCacheDir().getAbsolutePath());

        connectConfig = new ConfigConnect();
        scanConfig = new ConfigScan();

        // The engine must be initialized before loadOcrLanguages, which asks it for the languages
        // it supports.
        pocketScan.initialize(coreConfig, context.getAssets());

        isScanning = false;
        connectState = 0;
        ocrLanguages =  loadOcrLanguages();

        // This creates broadcastManager and modeReceiver, which the registration below needs.
        setupReceivers();

        // Create an IntentFilter instance.
        final IntentFilter intentFilter = new IntentFilter();
        // Listen for app mode changes.
        intentFilter.addAction("notificationAppModeChanged");
        broadcastManager.registerReceiver(modeReceiver, intentFilter);

        // init current scan mode
        refreshScanMode();
    }

    /**
     * Deletes every log file not starting with "applicationLog" and every "pocketscan*" file in
     * hal, then copies the ".bin" assets under "pelmelix" into hal. It returns the parent of hal,
     * the app's data folder, which becomes the firmware path in ConfigCore. If hal cannot be
     * created, it returns that parent without copying.
     */
    public String prepareFirmwareDirectory() {
        // The log folder is taken as a sibling of hal, so both sit in the same app data folder.
        final File hal = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.pelmelix.apps.pocketscan/hal");
        final File logFolder = new File(hal.getParent() + "/logs");
        AppLogger.debug(logTag, " : In prepareFirmwareFileAndGetPath - " + logFolder.toString());

        // remove all log files except scanner engine log
        if(logFolder.isDirectory())
        {
            String logFiles[] = logFolder.list();

            for(String logFile : logFiles)
            {
                File file = new File(logFolder, logFile);
                // For example, "applicationLog.txt" is kept and "engine.log" is deleted.
                if(!logFile.startsWith("applicationLog"))
                {
                    file.delete();
                }
            }
        }

        // remove all firmware files
        if(!hal.exists())
        {
            if(!hal.mkdirs())
            {
                AppLogger.error(logTag, "Could not create dir: " + hal.getAbsolutePath());
                return hal.getParent();
            }
        }
        else if(hal.isDirectory())
        {
            String fileNames[] = hal.list();
            for(String fileName : fileNames)
            {
                // Only names that start with "pocketscan" are removed; the copy below overwrites
                // any other file in hal that has the same name as an asset.
                if(fileName.startsWith("pocketscan"))
                {
                    final File file = new File(hal, fileName);
                    file.delete();
                }
            }
        }

        // copy only files existing in assets
        PocketScanApp.copyAssetsWithSuffix(context, "pelmelix", hal, ".bin");

        return hal.getParent();
    }

    public PocketScan getPocketScan() {
        return pocketScan;
    }

    public ConfigCore getCoreConfig() {
        return coreConfig;
    }


    // Callbacks
    @Override
    public void errorNotification(final EError error) {

        // The engine calls this and the other overrides below through the listener that initialize
        // gives to ConfigCore; each one logs and then forwards to a handler further down.
        AppLogger.debug(logTag, " : Callback error notification: " + error.toString());
        broadcastError(error);
    }

    @Override
    public void eventNotification(final ENotif notification) {

        AppLogger.debug(logTag, " : Callback event notification: " + notification.toString());
        broadcastEvent(notification);
    }

    @Override
    public void coreStateChanged(final ECoreState state) {

        AppLogger.debug(logTag, " : Callback core state changed: " + state.toString());
        onCoreStateChanged(state);
    }

    @Override
    public void firmwareUpgradeProgress(final short percentage) {

        AppLogger.debug(logTag, " : Callback firmware upgrade progress: " + percentage + " %");
        broadcastFirmwareProgress(percentage);
    }

    @Override
    public void scanCompleted(final Image image) {

        AppLogger.debug(logTag, " : Callback scan completed");
        handleScanCompleted(image);
    }

    @Override
    public void ocrReturnedString(final String ocrString) {

        AppLogger.debug(logTag, " : Callback OCR completed: " + ocrString);
        handleOcrResult(ocrString);
    }

    /**
     * Engine log lines are not written to the debug log; they go to AppLogger's crash log with a
     * prefix.
     */
    @Override
    public void logRecievedString(final String string) {

        AppLogger.logCrashlytics("ScanningEngine: " + string);
    }

    @Override
    public void colorDetermined(final Color color) {

        AppLogger.debug(logTag, " : Callback color determined");
        broadcastColor(color);
    }
    // Callbacks

    public void connectToDevice(final String identifier) {

        // notify current connect state
        if(context != null) {
            // The connect state from before this attempt is announced; the new state comes later
            // through coreStateChanged.
            final Intent connectingIntent = new Intent("notificationConnectStateChanged");
            connectingIntent.putExtra("state", connectState);
            LocalBroadcastManager.getInstance(context).sendBroadcast(connectingIntent);
        }

        // The shared connectConfig is reused, and its device is replaced on every call.
        final BluetoothDevice bluetoothDevice = new BluetoothDevice();
        bluetoothDevice.setIdentifier(identifier);
        connectConfig.setDevice(bluetoothDevice);

        // Issue engine connect call
        pocketScan.connectToDevice(connectConfig);
    }

    public void disconnect() {

        // Acts only when the state is not already 1, so repeated calls disconnect and broadcast
        // only once; onCoreStateChanged also calls this on Disconnected.
        if(connectState != 1) {
            pocketScan.disconnectFromDevice();
            connectState = 1;
            if(context != null) {
                final Intent intent = new Intent("notificationConnectStateChanged");
                intent.putExtra("state", connectState);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    public void startScan() {

        if (isScanning) {
            AppLogger.debug(logTag, " : Not starting scan because is currently in scanning mode");
            return;
        }

        // save number of scans
        int scanCount = PrefsHelper.getInt("keyPrefScanCounter", 0, context);
        // The count goes up before the engine call, so each call that gets past the isScanning
        // check adds one.
        PrefsHelper.putInt("keyPrefScanCounter", ++scanCount, context);

        int scanResolution = PrefsHelper.getInt("keyPrefScanResolution", 1, context);
        // Stored values 0 to 3 map to Low, Medium, High and Full, and 1 (Medium) is used when
        // nothing is stored. Any other value keeps the resolution left by the last scan, or the
        // ConfigScan default.
        switch(scanResolution) {
            case 0:
                scanConfig.setResolution(EScanResolution.EScanResolution_Low);
                break;
            case 1:
                scanConfig.setResolution(EScanResolution.EScanResolution_Medium);
                break;
            case 2:
                scanConfig.setResolution(EScanResolution.EScanResolution_High);
                break;
            case 3:
                scanConfig.setResolution(EScanResolution.EScanResolution_Full);
                break;
            default:
                break;
        }

        AppLogger.debug(logTag, " : Scan Mode: " + scanConfig.getMode().toString());
        pocketScan.startScan(scanConfig);
        // The flag is set only after the engine call returns, and only stopScan clears it.
        isScanning = true;
    }

    /**
     * This releases the engine's GL resources through cleanGl and clears the flag; it makes no
     * separate stop-scan call to the engine.
     */
    public void stopScan() {

        pocketScan.cleanGl();
        isScanning = false;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * A new ConfigOcr is built on every call and kept in ocrConfig; the result comes back through
     * ocrReturnedString.
     */
    public void startOcr(final Image image, final EOcrLanguage language) {

        ocrConfig = new ConfigOcr();
        ocrConfig.setLanguage(language);

        AppLogger.debug(logTag, " : Starting OCR with language: " + language.toString());

        pocketScan.startOcr(ocrConfig, image);
    }

    public void stopOcr() {

        pocketScan.stopOcr();
    }

    //Handler Methods
    // Broadcasts error notification
    private void broadcastError(EError error) {
        if(context != null) {
            final Intent intent = new Intent("notificationError");
            // The "error" extra carries the enum's SWIG int value, so receivers must map the int
            // back to the enum.
            intent.putExtra("error", error.swigValue());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    // Broadcasts event notification
    private void broadcastEvent(ENotif notification) {

        // Each listed notification maps to a single action, and ENotif_None still sends
        // "notificationEventNone"; any other value leaves intent null, so nothing is sent.
        if(context != null) {

            Intent intent = null;

            // set intent based on received event notification
            if (notification == ENotif.ENotif_None) {
                intent = new Intent("notificationEventNone");
            } else if (notification == ENotif.ENotif_Scan_Button_Pressed) {
                intent = new Intent("notificationEventButtonPressed");
            } else if (notification == ENotif.ENotif_Scan_Button_Released) {
                intent = new Intent("notificationEventButtonReleased");
            } else if (notification == ENotif.ENotif_Low_Battery) {
                intent = new Intent("notificationEventLowBattery");
            } else if (notification == ENotif.ENotif_Lift_Off) {
                intent = new Intent("notificationEventLiftOff");
            } else if (notification == ENotif.ENotif_LiftOff_At_Start_Timeout) {
                intent = new Intent("notificationEventLiftOffAtStartTimeout");
            } else if (notification == ENotif.ENotif_Touch_Down) {
                intent = new Intent("notificationEventTouchDown");
            } else if (notification == ENotif.ENotif_Images_Stream_Timeout) {
                intent = new Intent("notificationEventStreamTimeout");
            } else if (notification == ENotif.ENotif_Tracking_Lost) {
                intent = new Intent("notificationEventTrackingLost");
            } else if (notification == ENotif.ENotif_Relocalize_Success) {
                intent = new Intent("notificationEventRelocalizeSuccess");
            } else if (notification == ENotif.ENotif_Relocalize_Failure) {
                intent = new Intent("notificationEventRelocalizeFailure");
            } else if (notification == ENotif.ENotif_Relocalize_Impossible) {
                intent = new Intent("notificationEventRelocalizeImpossible");
            } else if (notification == ENotif.ENotif_Out_Of_Memory) {
                intent = new Intent("notificationEventOutOfMemory");
            } else if (notification == ENotif.ENotif_Ocr_Aborted) {
                intent = new Intent("notificationEventOCRAborted");
            } else if (notification == ENotif.ENotif_Firmware_Upgrade_Started) {
                intent = new Intent("notificationFirmwareUpdateStarted");
            } else if (notification == ENotif.ENotif_Firmware_Upgrade_Success) {
                intent = new Intent("notificationFirmwareUpdateSuccess");
            } else if (notification == ENotif.ENotif_Firmware_Upgrade_Failed) {
                intent = new Intent("notificationFirmwareUpdateFailed");
            }

            // if appropriate intent is set then send broadcast
            if (intent != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    // Broadcasts core state changed notification
    private void onCoreStateChanged(ECoreState state) {

        // update local engine core state
        coreState = state;

        // Create intent to broadcast updated connect state
        if ((state == ECoreState.ECoreState_Connected) || (state == ECoreState.ECoreState_EngineIdle) || (state == ECoreState.ECoreState_Scanning)) {
            // coreState has already recorded the new state. Each branch returns early when
            // connectState already holds its target, so the broadcast below goes out only on a
            // change; Connected, EngineIdle and Scanning all give 3.
            if (connectState == 3)
                return;
            connectState = 3;
        } else if (state == ECoreState.ECoreState_Initialized) {
            if (connectState == 1)
                return;
            connectState = 1;
        } else if (state == ECoreState.ECoreState_Disconnected) {
            // From 0 or 1 nothing changes. From 3, disconnect() tells the engine to disconnect,
            // sets 1 and broadcasts it, and the broadcast below then sends 1 a second time.
            if (connectState == 1 || connectState == 0)
                return;
            disconnect();
            connectState = 1;
        } else if (state == ECoreState.ECoreState_Idle) {
            if (connectState == 0)
                return;
            connectState = 0;
        }

        // A state not listed above leaves connectState unchanged but still broadcasts it.
        if(context != null) {
            final Intent intent = new Intent("notificationConnectStateChanged");
            intent.putExtra("state", connectState);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    // Broadcasts firmware upgrade progress
    private void broadcastFirmwareProgress(short percentage) {

        final Intent intent = new Intent("notificationFirmwareUpdateRunning");
        // percentage is put as a short, so receivers must read it with getShortExtra.
        intent.putExtra("percentage", percentage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // Handles the scanned image and starts OCR
    private void handleScanCompleted(Image image) {

        // print image data
        AppLogger.debug(logTag, " : Image width: " + image.width() + " Height: " + image.height());
        AppLogger.debug(logTag, " : Crop width: " + image.selection().getWidth() + " Height: " + image.selection().getHeight());
        AppLogger.debug(logTag, " : Image dpi: " + image.dpi());
        AppLogger.debug(logTag, " : Image rotation: " + image.rotation());

        // The engine's pixel data is wrapped in an ARGB_8888 bitmap of the image's width and
        // height. In mode 0 a ScannedDocument is saved with dpi, size, rotation and crop, and its
        // id is kept. In mode 1 rotateAndCrop runs, its returned bitmap is not kept, and the id is
        // cleared.
        Bitmap bmp = Bitmap.createBitmap(image.data(), (int) image.width(), (int) image.height(), Bitmap.Config.ARGB_8888);
        int mode = PocketScanApp.getAppMode(context);

        AppLogger.debug(logTag, " : Current App Mode: " + mode);
        if(mode == 0) {
            // Create scanned document
            Rect imageCropRectangle = image.selection();
            ScannedDocument scannedDocument = ScannedDocument.createScan(context, bmp, (int)image.dpi(), (int)image.height(), (int)image.width(), (int)image.rotation(), imageCropRectangle.getX(), imageCropRectangle.getY(), (int)imageCropRectangle.getHeight(), (int)imageCropRectangle.getWidth());
            lastScanIdentifier = scannedDocument.getIdTimestamp();
        } else if(mode == 1) {
            // Rotate and crop image
            rotateAndCrop(bmp, (int) image.width(), (int) image.height(), image.rotation(), image.selection());
            lastScanIdentifier = null;
        }

        // OCR runs on the engine Image, not on the bitmap; the stored language index defaults to
        // 15, and OcrLanguageInfo.getOcrLanguage maps it to the enum.
        EOcrLanguage language = OcrLanguageInfo.getOcrLanguage(PrefsHelper.getInt("keyPrefSelectedOCRLanguage", 15, context));
        startOcr(image, language);

        if(context != null) {
            final Intent intent = new Intent("notificationScanCompleted");
            // The identifier extra can be null, for example after a mode 1 scan.
            intent.putExtra("identifier", lastScanIdentifier);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * The text is written to the stored document's "textOCR" column only when lastScanIdentifier
     * is set, and it is broadcast either way.
     */
    private void handleOcrResult(final String result) {

        // update document content
        if (lastScanIdentifier != null) {
            ContentValues cv = new ContentValues();
            cv.put("textOCR", result);
            ImageDao.updateByIdentifier(lastScanIdentifier, context, cv);
        }

        if(context != null) {
            final Intent intent = new Intent("notificationOCRCompleted");
            intent.putExtra("ocrString", result);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void broadcastColor(Color color) {

        if(context != null) {
            final Intent intent = new Intent("notificationColorDetermined");
            // The color name is sent as a string, along with its r, g and b components.
            intent.putExtra("colorName", color.getName().toString());
            intent.putExtra("r", color.getR());
            intent.putExtra("g", color.getG());
            intent.putExtra("b", color.getB());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
    //Handler Methods

    // prepare for TTS and Color Picker
    final void refreshScanMode() {

        // Called at the end of initialize and from ModeChangeReceiver; since it only changes
        // scanConfig, the new mode takes effect at the next startScan.
        EScanMode mode;
        switch (PocketScanApp.getAppMode(context)) {
            case 1:
                mode = EScanMode.EScanMode_Text_To_Speech;
                break;
            case 2:
                mode = EScanMode.EScanMode_Color_Picker;
                break;
            default:
                mode = EScanMode.EScanMode_Default;
                break;
        }
        setScanMode(mode);
    }

    /**
     * Only creates the manager and receiver; initialize registers the receiver right after this
     * call.
     */
    private void setupReceivers() {

        broadcastManager = LocalBroadcastManager.getInstance(context);
        modeReceiver = new ModeChangeReceiver(this);
    }

    public int getConnectState() {
        return connectState;
    }

    /**
     * This stays null until the engine first reports a state through coreStateChanged.
     */
    public ECoreState getCoreState() {
        return coreState;
    }

    public String getLibraryVersion() {
        return pocketScan.getLibraryVersion();
    }

    public void setScanMode(final EScanMode mode) {

        scanConfig.setMode(mode);
    }

    /**
     * This stores the value without broadcasting it, unlike the state changes in
     * onCoreStateChanged and disconnect.
     */
    public void setConnectState(int newState) {
        connectState = newState;
    }

    // Crops and rotates image using Imagemagick
    private Bitmap rotateAndCrop(Bitmap bitmap, int imageWidth, int imageHeight, double rotation, final Rect imageRect) {

        Bitmap rotatedBitmap = null;

        // A negative angle is shifted up by 360, so -90 becomes 270. Only angles that then lie in
        // (0, 360] are rotated; 0 and -400 (which becomes -40) are only cropped.
        if (rotation < 0) {
            rotation += 360;
        }

        AppLogger.debug(logTag, " : Rotation rounded: " + rotation);

        if (0 >= rotation || rotation > 360) {
            AppLogger.debug(logTag, " : No need to start rotation task");
            // If cropping throws, the trace is printed and null is returned.
            try {
                // can't be rotated, only crop
                final MagickImage magickImage = MagickBitmap.fromBitmap(bitmap);

                final Rectangle selection = new Rectangle();
                // x, y, width height
                selection.setBounds(imageRect.getX(), imageRect.getY(), (int) imageRect.getWidth(), (int) imageRect.getHeight());

                final MagickImage cropped = magickImage.cropImage(selection);

                rotatedBitmap = MagickBitmap.ToBitmap(cropped);
            } catch (final MagickException e) {

                e.printStackTrace();
            }

        } else {
            // On a rotation path the image is rotated first, the input bitmap is recycled, and
            // then the engine's selection rectangle is cropped out of the rotated bitmap.
            try {
                // rotate the image 'rotation' degrees
                rotatedBitmap = MagickBitmap.ToBitmap(MagickBitmap.fromBitmap(bitmap).rotateImage(rotation));
            } catch (final MagickException e) {
                e.printStackTrace();
            }

            // release bitmap
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    // recycle frees the pixel memory; System.gc only asks for a collection.
                    System.gc();
                }
            }

            try {
                final MagickImage magickImage = MagickBitmap.fromBitmap(rotatedBitmap);

                final Rectangle selection = new Rectangle();
                // x, y, width height
                selection.setBounds(imageRect.getX(), imageRect.getY(), (int) imageRect.getWidth(), (int) imageRect.getHeight());

                final MagickImage cropped = magickImage.cropImage(selection);

                rotatedBitmap = MagickBitmap.ToBitmap(cropped);
            } catch (final MagickException e) {

                e.printStackTrace();
            }
        }

        return rotatedBitmap;
    }

    /**
     * Keeps only the languages the engine reports, in the engine's order. Each name is looked up
     * in the full list at index SWIG value minus one, so value 1 reads index 0, and entries whose
     * name is null are dropped. The engine must already be initialized.
     */
    private ArrayList<OcrLanguageInfo> loadOcrLanguages() {

        // default languages
        final ArrayList<OcrLanguageInfo> ocrLanguageInfos = OcrLanguageInfo.getAllLanguages();
        // engine specific languages
        VectorOcrLanguages languages = pocketScan.getOcrLanguages();
        // new languages array
        ArrayList<OcrLanguageInfo> languageInfos = new ArrayList<OcrLanguageInfo>();

        for(int i = 0; i < languages.size(); ++i) {

            final EOcrLanguage language = languages.get(i);
            String name = ocrLanguageInfos.get(language.swigValue() - 1).getLanguageName();

            if(name != null) {
                AppLogger.debug(logTag, " : OCRLanguage: " + language.swigValue() + " - " + language.toString());
                languageInfos.add(new OcrLanguageInfo(language.swigValue(), name));
            }
        }

        return languageInfos;
    }

    /**
     * Returns the list built once in initialize, not a copy, so every caller shares it.
     */
    public ArrayList<OcrLanguageInfo> getOcrLanguages() {
        return ocrLanguages;
    }
}
