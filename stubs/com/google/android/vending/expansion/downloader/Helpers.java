// Stand-in for the Play expansion downloader's Helpers (library not served): expansion file
// names and paths, the check of a file against its bundled .md5sum, and progress texts.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import com.pelmelix.apps.pocketscan.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Helpers {
    // The app's assets folder holding the bundled expansion file and its .md5sum.
    private static final String ASSETS_FOLDER = "obb";

    /**
     * The version code in the name of the expansion file the app expects.
     */
    public static int obbVersion() {
        return 1;
    }

    /**
     * "main.<version>.<package>.obb" (or "patch..."), the name of a delivered expansion file.
     */
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    /**
     * "main.<package>.obb" (or "patch..."), the name of the expansion file in the app's assets.
     */
    public static String getExpansionAPKFileName(Context c, boolean mainFile) {
        return (mainFile ? "main." : "patch.") + c.getPackageName() + ".obb";
    }

    /**
     * The folder expansion files are delivered to: <external storage>/Android/obb/<package>.
     */
    public static String getSaveFilePath(Context c) {
        return Environment.getExternalStorageDirectory().toString() + "/Android/obb/" + c.getPackageName();
    }

    public static String generateSaveFileName(Context c, String fileName) {
        return getSaveFilePath(c) + File.separator + fileName;
    }

    /**
     * True if the delivered file exists and its MD5 equals the one in the .md5sum file of that
     * name in the assets' obb folder ("<md5>" or "<md5>  <name>").
     */
    public static boolean checkExpansionFile(Context c, String fileName, String md5FileName) {
        File file = new File(generateSaveFileName(c, fileName));
        if (!file.isFile()) {
            return false;
        }
        try {
            String expected = readMd5(c.getAssets().open(ASSETS_FOLDER + "/" + md5FileName));
            return expected != null && expected.equalsIgnoreCase(md5(file));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean doesFileExistInAssets(Context c, String fileName) {
        try {
            c.getAssets().open(ASSETS_FOLDER + "/" + fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String readMd5(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "US-ASCII"));
        try {
            String line = reader.readLine();
            if (line == null || line.trim().isEmpty()) {
                return null;
            }
            return line.trim().split("\\s+")[0];
        } finally {
            reader.close();
        }
    }

    private static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static int getDownloaderStringResourceIDFromState(int state) {
        switch (state) {
            case IDownloaderClient.STATE_IDLE:
                return R.string.state_idle;
            case IDownloaderClient.STATE_FETCHING_URL:
                return R.string.state_fetching_url;
            case IDownloaderClient.STATE_CONNECTING:
                return R.string.state_connecting;
            case IDownloaderClient.STATE_DOWNLOADING:
                return R.string.state_downloading;
            case IDownloaderClient.STATE_COMPLETED:
                return R.string.state_completed;
            case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
                return R.string.state_paused_by_request;
            case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
                return R.string.state_paused_wifi_disabled_need_cellular_permission;
            case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
                return R.string.state_paused_need_cellular_permission;
            case IDownloaderClient.STATE_PAUSED_ROAMING:
                return R.string.state_paused_roaming;
            case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
                return R.string.state_paused_sdcard_unavailable;
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
                return R.string.state_failed_unlicensed;
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
                return R.string.state_failed_fetching_url;
            case IDownloaderClient.STATE_FAILED_CANCELED:
                return R.string.state_failed_canceled;
            case IDownloaderClient.STATE_FAILED:
                return R.string.state_failed;
            default:
                return R.string.state_unknown;
        }
    }

    /**
     * Bytes per millisecond as KB/s with two decimals, e.g. 512 gives "500.00".
     */
    public static String getSpeedString(float bytesPerMillisecond) {
        return String.format("%.2f", bytesPerMillisecond * 1000 / 1024);
    }

    /**
     * Milliseconds as "h:mm" from an hour on, else "m:ss", e.g. 90000 gives "1:30".
     */
    public static String getTimeRemaining(long durationInMilliSeconds) {
        long seconds = durationInMilliSeconds / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d", seconds / 3600, (seconds / 60) % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "<done>MB / <total>MB" with two decimals, e.g. 1048576 of 2097152 gives "1.00MB / 2.00MB".
     */
    public static String getDownloadProgressString(long overallProgress, long overallTotal) {
        if (overallTotal == 0) {
            return "";
        }
        return String.format("%.2fMB / %.2fMB", overallProgress / (1024.0f * 1024.0f),
                overallTotal / (1024.0f * 1024.0f));
    }
}
