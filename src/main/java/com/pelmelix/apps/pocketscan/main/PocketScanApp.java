/*
 * Application subclass that sets up the app's folders at launch, counts launches in preferences
 * and removes loose files from the external PocketScan folder. It also offers static helpers used
 * across the app: copying assets into a folder, storing the app mode and announcing the change by
 * local broadcast (which ModeChangeReceiver turns into ScanEngineController.refreshScanMode),
 * reacting when the scanner button is released, and remembering when the Bluetooth dialog was last
 * shown. Its state lives in preferences through PrefsHelper, not in fields.
 */
package com.pelmelix.apps.pocketscan.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmelix.apps.pocketscan.ECoreState;
import com.pelmelix.apps.pocketscan.activity.LiveDrawingGLActivity;
import com.pelmelix.apps.pocketscan.activity.MainActivity;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.ClipboardHelper;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class PocketScanApp extends Application {

    /**
     * Package-private so that PairedDevicesChecker logs under the same tag.
     */
    static final String logTag = PocketScanApp.class.getSimpleName();

    private void registerLifecycleCallbacks () {
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    /**
     * Callbacks are registered first so that activity events from startup are tracked, and the
     * folders exist before the loose files in the app folder are cleared.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // register activity lifecycle callbacks
        registerLifecycleCallbacks();

        // initial setup
        initializeApp();

        // increment app starts
        final int appStartCounter = PrefsHelper.getInt("keyPrefAppStarts", 0, this);
        // A missing key reads as 0, so the first launch stores 1 and the fifth stores 5.
        PrefsHelper.putInt("keyPrefAppStarts", appStartCounter + 1, this);

        // delete all files which were generated in appDirectory
        deleteGeneratedFiles();
    }

    /**
     * Call from a thread with a Looper, such as the main thread, because new Handler() binds to
     * the calling thread. getInstance(activity) also initializes the controller on first use. The
     * core state is only logged, and the Bluetooth check runs 200 ms later.
     */
    public static void scheduleBluetoothCheck(Activity activity) {
        final ECoreState coreState = ScanEngineController.getInstance(activity).getCoreState();
        AppLogger.debug(logTag, " : Application become active, current engine state is: " + coreState);

        new Handler().postDelayed(new PairedDevicesChecker(activity), 200 /* ms */);
    }

    /**
     * Deletes only plain files lying directly in the app folder; subfolders and their contents
     * stay, and the result of each delete is not checked.
     */
    private void deleteGeneratedFiles() {
        // listFiles gives null when the folder cannot be read, e.g. without external storage.
        final File[] files = getAppDirectory().listFiles();
        for (int i = 0; files != null && i < files.length; ++i) {
            final File file = files[i];
            if(file.isFile())
            {
                AppLogger.debug(logTag, " : delete generated files - " + file.getAbsolutePath());
                file.delete();
            }
        }
    }

    /**
     * The folder and any missing parents are created on the first call; later calls find it and
     * simply return it.
     */
    public static File getAppDirectory() {
        final File appDirectory = new File(Environment.getExternalStorageDirectory(), "PocketScan");
        if (!appDirectory.exists())
            appDirectory.mkdirs();
        return appDirectory;
    }

    /**
     * Uses mkdir, so only the last "images" level is created under the folder ClipboardHelper
     * reports.
     */
    public static File getImagesDirectory(final Context context) {
        File dir = new File(ClipboardHelper.getAppFilesDir(context) + "/images");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Both getters create their folders as a side effect, so their return values are not needed
     * here.
     */
    private void initializeApp() {
        // create images directory
        getImagesDirectory(this);
        // create app directory
        getAppDirectory();
    }

    /**
     * Copies the first asset in currentDir whose name matches filename, ignoring case, into
     * targetDir under the asset's own spelling, then returns. An empty currentDir lists the asset
     * root. If copying a match fails, the error is printed and the loop continues.
     */
    public static void copyAssetFile(final Context context, String filename, File targetDir, String currentDir) {
        final AssetManager assetManager = context.getAssets();

        String[] files = null;
        try {
            files = assetManager.list(currentDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < files.length; ++i) {

            String fullName = "";
            // Asset paths have no leading slash: at the root the bare entry name is used, while
            // currentDir "pelmelix" with entry "a.bin" gives "pelmelix/a.bin".
            if (currentDir.isEmpty()) {
                fullName = files[i];
            } else {
                fullName = currentDir + "/" + files[i];
            }

            boolean copy = files[i].equalsIgnoreCase(filename);
            if (copy) {
                try {
                    InputStream in = assetManager.open(fullName);
                    // FileOutputStream creates the target or overwrites an existing file of the
                    // same name.
                    OutputStream out = new FileOutputStream(targetDir + "/" + files[i]);
                    copyStream(in, out);

                    in.close();
                    out.flush();
                    out.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies each entry of currentDir whose name ends with suffix into targetDir,
     * case-sensitively, so ".bin" matches "fw.bin" but not "fw.BIN". Each match is passed to
     * copyAssetFile, which lists the folder again and matches names ignoring case. Subfolders are
     * not searched.
     */
    public static void copyAssetsWithSuffix(final Context context, String currentDir, File targetDir, String suffix) {
        final AssetManager assetManager = context.getAssets();

        String[] files = null;
        try {
            files = assetManager.list(currentDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < files.length; ++i) {

            boolean copy = files[i].endsWith(suffix);
            if (copy) {
                PocketScanApp.copyAssetFile(context, files[i], targetDir, currentDir);
            }
        }
    }

    /**
     * Writing only the count that read returns keeps a short last chunk, say 300 bytes, from
     * adding stale buffer bytes; the caller closes both streams.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The mode is stored before the broadcast so that receivers reading getAppMode see the new
     * value; refreshScanMode maps 1 to text-to-speech, 2 to color picker and anything else to
     * default.
     */
    public static void setAppMode(final int mode, final Context context) {
        PrefsHelper.putInt("keyPrefCurrentAppMode", mode, context);
        final Intent intent = new Intent("notificationAppModeChanged");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Gives 0 when nothing is stored; in mode 0 handleScanCompleted saves a document, and a button
     * release opens LiveDrawingGLActivity.
     */
    public static int getAppMode(final Context context) {
        return PrefsHelper.getInt("keyPrefCurrentAppMode", 0, context);
    }

    /**
     * Nothing happens while the text-to-speech screen preference is true. Otherwise the method
     * acts only when PocketScan does not report scanning and the connect state is 3, the value
     * onCoreStateChanged sets for Connected, EngineIdle or Scanning. It then stops OCR. In mode 0
     * it resets the live state and opens LiveDrawingGLActivity, finishing the caller when it is
     * the top activity; in any other mode it starts a scan at once.
     */
    public static void onScanButtonReleased(final Activity activity, final boolean isTopActivity) {
        if (!PrefsHelper.getBoolean("keyPrefTextToSpeechScreenActive", false, activity)) {
            AppLogger.debug(logTag, " : Scan button released, connected state - 3");
            final ScanEngineController controller = ScanEngineController.getInstance(activity);
            if (!controller.getPocketScan().isScanning() && controller.getConnectState() == 3) {
                controller.stopOcr();
                final int appMode = PocketScanApp.getAppMode(activity);
                AppLogger.debug(logTag, " : Application mode - 0");
                if (appMode == 0) {
                    MainActivity.resetLiveState();
                    activity.startActivity(new Intent(activity, LiveDrawingGLActivity.class));
                    if(isTopActivity) {
                        activity.finish();
                    }
                } else {
                    controller.startScan();
                }
            }
        }
    }

    /**
     * The date is stored as epoch milliseconds; with a null context nothing is written.
     */
    public static void setLastBluetoothDialogShown(final Context context, final Date date) {
        if (context != null) {
            PrefsHelper.putLong("keyPrefLastShownBluetoothDialog", date.getTime(), context);
        }
    }

    /**
     * With no stored value, or with a null context, the result is Date(0), the epoch, so the
     * dialog reads as shown long ago.
     */
    public static Date getLastBluetoothDialogShown(final Context context) {
        return context != null ? new Date(PrefsHelper.getLong("keyPrefLastShownBluetoothDialog", 0L, context)) : new Date(0);
    }
}
