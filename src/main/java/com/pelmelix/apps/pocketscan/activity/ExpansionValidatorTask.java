/*
 * Verifies downloaded APK expansion files in the background before the app uses them. For each
 * entry in StartActivity.expansionFiles it checks the file against its .md5sum companion, then
 * opens it as a zip and recomputes a CRC32 for every entry that stores one, reporting progress to
 * the activity while reading. The result comes back on the UI thread: true hands
 * activity.expansionFilePath to processDownloadedExpansionFiles, false calls onValidationFailed.
 * The task writes that path field as it goes, so on a true result it names the file being handled
 * when the task stopped.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.android.vending.expansion.zipfile.ZipResourceFile.ZipEntryRO;
import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

class ExpansionValidatorTask extends AsyncTask<Object, DownloadProgressInfo, Boolean> {
    final StartActivity activity;

    ExpansionValidatorTask(StartActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs on a worker thread; params are passed on but validateExpansionFiles does not read them.
     */
    @Override
    protected Boolean doInBackground(Object... params) {
        return validateExpansionFiles(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onValidationComplete(result);
    }

    /**
     * Called on the UI thread for each publishProgress call made during validation.
     */
    @Override
    protected void onProgressUpdate(DownloadProgressInfo[] progress) {
        publishDownloadProgress(progress);
    }

    @Override
    protected void onPreExecute() {
        // The progress layout is hidden while the files are validated.
        activity.progressLayout.setVisibility(View.GONE);
        activity.statusText.setText(activity.getString(R.string.init_message));
    }

    protected Boolean validateExpansionFiles(Object... params) {
        AppLogger.debug("LVLDownloader", "Start validating Expansion file");

        // An empty list makes the task succeed without checking anything.
        for (ExpansionInfo info : StartActivity.expansionFiles) {

            // Name built from the entry's main-file flag and version code, checked against the matching
            // .md5sum file.
            activity.expansionFilePath = Helpers.getExpansionAPKFileName(activity,
                    info.mainFile, info.versionCode);
            // A failed file check ends the whole task with false, so later files are not examined.
            if (!Helpers.checkExpansionFile(activity, activity.expansionFilePath, Helpers
                    .getExpansionAPKFileName(activity, info.mainFile) + ".md5sum")) {
                return false;
            }

            // From here on the path is the full save location, which is what ZipResourceFile opens
            // and what is later passed to processDownloadedExpansionFiles.
            activity.expansionFilePath = Helpers.generateSaveFileName(activity,
                    activity.expansionFilePath);
            // 256 KiB read buffer, allocated once per expansion file and reused for every entry in
            // it.
            byte[] buf = new byte[1024 * 256];
            try {
                ZipResourceFile zrf = new ZipResourceFile(activity.expansionFilePath);
                ZipEntryRO[] entries = zrf.getAllEntries();
                /**
                 * First calculate the total compressed length
                 */
                long totalCompressedLength = 0;
                for (ZipEntryRO entry : entries) {
                    // This sum is the total reported in every progress update for the file.
                    totalCompressedLength += entry.mCompressedLength;
                }
                float averageVerifySpeed = 0;
                long totalBytesRemaining = totalCompressedLength;
                long timeRemaining;
                /**
                 * Then calculate a CRC for every file in the Zip file, comparing it to what is stored in
                 * the Zip directory. Note that for compressed Zip files we must extract the contents to
                 * do this comparison.
                 */
                for (ZipEntryRO entry : entries) {
                    // Entries whose stored CRC is -1 are skipped and do not lower the
                    // remaining-byte count.
                    if (-1 != entry.mCRC32) {

                        long length = entry.mUncompressedLength;
                        CRC32 crc = new CRC32();
                        DataInputStream dis = null;
                        try {
                            dis = new DataInputStream(
                                    zrf.getInputStream(entry.mFileName));

                            long startTime = SystemClock.uptimeMillis();
                            while (length > 0) {
                                // Reads in chunks of at most the buffer size: an entry of 600000
                                // bytes is read as 262144, 262144, then 75712.
                                int seek = (int) (length > buf.length ? buf.length : length);
                                // readFully throws EOFException, an IOException, if the entry ends
                                // early, which fails validation.
                                dis.readFully(buf, 0, seek);
                                crc.update(buf, 0, seek);
                                length -= seek;
                                long currentTime = SystemClock.uptimeMillis();
                                long timePassed = currentTime - startTime;
                                // A chunk read within the same millisecond gives no speed sample
                                // and no progress update, and its bytes are not subtracted from
                                // totalBytesRemaining.
                                if (timePassed > 0) {
                                    float currentSpeedSample = (float) seek
                                            / (float) timePassed;
                                    // The first timed sample seeds the average in bytes per
                                    // millisecond; later ones blend in at 0.5%, e.g. average 1000
                                    // and sample 2000 give 0.995*1000 + 0.005*2000 = 1005.
                                    if (0 != averageVerifySpeed) {
                                        averageVerifySpeed = 0.995f * averageVerifySpeed
                                                + 0.005f * currentSpeedSample;
                                    } else {
                                        averageVerifySpeed = currentSpeedSample;
                                    }
                                    totalBytesRemaining -= seek;
                                    // Remaining time in milliseconds: 5000000 bytes left at 1005
                                    // bytes/ms gives about 4975 ms.
                                    timeRemaining = (long) (totalBytesRemaining / averageVerifySpeed);
                                    this.publishProgress(new DownloadProgressInfo(
                                            totalCompressedLength,
                                            totalCompressedLength - totalBytesRemaining,
                                            timeRemaining, averageVerifySpeed));
                                }
                                // Resetting the start time makes each speed sample cover only the
                                // latest chunk.
                                startTime = currentTime;
                                // Cancellation is polled after every chunk and ends the task with
                                // true, so onValidationComplete handles a cancelled run as a
                                // success.
                                if (activity.cancelled) {
                                    return true;
                                }
                            }
                            // A mismatch logs the entry and archive names and fails the whole
                            // task.
                            if (crc.getValue() != entry.mCRC32) {
                                AppLogger.error(
                                        "StartActivity",
                                        "CRC does not match for entry: "
                                                + entry.mFileName);
                                AppLogger.error("StartActivity",
                                        "In file: " + entry.getZipFileName());
                                return false;
                            }
                        } finally {
                            // The stream is closed even when the CRC check returns early or a read
                            // throws.
                            if (null != dis) {
                                dis.close();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Forwards only the first progress item to the activity; publishProgress here always passes
     * exactly one.
     */
    protected void publishDownloadProgress(DownloadProgressInfo... progress) {
        activity.onDownloadProgress(progress[0]);
        super.onProgressUpdate(progress);
    }

    protected void onValidationComplete(Boolean result) {
        AppLogger.debug("LVLDownloader", "Validation complete, result: " + result);
        // result is never null, since validateExpansionFiles returns only true or false.
        if (result) {
            activity.processDownloadedExpansionFiles(activity.expansionFilePath);
        } else {
            activity.onValidationFailed();
        }
        super.onPostExecute(result);
    }
}
