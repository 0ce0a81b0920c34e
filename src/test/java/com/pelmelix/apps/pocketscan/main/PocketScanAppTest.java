/*
 * Tests the application's start-up work and its log file. Calling onCreate again on the running
 * app must add one to the keyPrefAppStarts counter. It must also delete plain files in the
 * PocketScan folder on external storage while leaving files inside subfolders. The counter must
 * still go up when that folder has been replaced by a plain file. The log test stops the only
 * activity, starts it again, writes a line and checks that applicationLog.txt holds it.
 */
package com.pelmelix.apps.pocketscan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.activity.EmulateLibraryActivity;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PocketScanAppTest {

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
    }

    @Test
    public void appStartMakesFoldersCountsStartsAndRemovesPlainFilesOnly() throws Exception {
        PocketScanApp app = (PocketScanApp) RuntimeEnvironment.getApplication();
        // Read before onCreate is called again, since the app's first start already counted, so
        // the expected value is this plus one.
        int starts = PrefsHelper.getInt("keyPrefAppStarts", 0, app);
        File appDir = new File(Environment.getExternalStorageDirectory(), "PocketScan");
        assertTrue(appDir.isDirectory());
        assertTrue(PocketScanApp.getImagesDirectory(app).isDirectory());
        // One plain file directly in the app folder, expected to be removed, and one file inside a
        // subfolder, expected to stay.
        File leftOver = new File(appDir, "pocketscan.docx");
        Files.write(leftOver.toPath(), new byte[] { 1 });
        File folder = new File(appDir, "unzipped");
        File inFolder = new File(folder, "kept.xml");
        folder.mkdirs();
        Files.write(inFolder.toPath(), new byte[] { 1 });

        // onCreate is called a second time on the same application object.
        app.onCreate();

        assertEquals(starts + 1, PrefsHelper.getInt("keyPrefAppStarts", 0, app));
        assertFalse(leftOver.exists());
        assertTrue(inFolder.exists());
    }

    @Test
    public void appStartWhoseStorageFolderCannotBeListedStillCountsTheStart() throws Exception {
        PocketScanApp app = (PocketScanApp) RuntimeEnvironment.getApplication();
        int starts = PrefsHelper.getInt("keyPrefAppStarts", 0, app);
        File appDir = new File(Environment.getExternalStorageDirectory(), "PocketScan");
        // The folder is deleted and a plain file of the same name is written in its place.
        assertTrue(appDir.delete());
        Files.write(appDir.toPath(), new byte[] { 1 });

        app.onCreate();

        assertEquals(starts + 1, PrefsHelper.getInt("keyPrefAppStarts", 0, app));
    }

    @Test
    public void logFileIsOpenedWhenAnActivityStartsAndReopenedAfterTheLastStopped() throws Exception {
        ActivityController<EmulateLibraryActivity> screen = Robolectric.buildActivity(EmulateLibraryActivity.class).setup();
        // Pausing and stopping the only activity comes before the restart, and the line is written
        // after it, so the check reads the log reopened by that restart.
        screen.pause().stop();
        File log = new File(Environment.getExternalStorageDirectory(), "Android/data/com.pelmelix.apps.pocketscan/logs/applicationLog.txt");

        screen.start();
        AppLogger.info("PocketScanAppTest", "written after the restart");
        screen.stop();

        assertTrue(log.isFile());
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("written after the restart"));
    }
}
