/*
 * Drives the app's first screen under Robolectric through its start-up paths. These are: unpacking
 * the bundled expansion file into the cache and moving on to MainActivity, replacing a non-zip
 * file found at the expansion path, showing a dialog when the cache subdirectory cannot be made,
 * and offering the mobile-data button while a download is paused. setUp resets the simulated
 * process and StartActivity's static started flags before each test. Each test then builds
 * StartActivity and polls with TestPhone.waitFor until a next activity or a dialog appears before
 * it checks anything.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;

import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.ocr.ResourceList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
        // The flags are static, so they outlive a single test in the same JVM; clearing them makes
        // every test start like a fresh launch.
        StartActivity.expansionStarted = false;
        StartActivity.initStarted = false;
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartUnpacksBundledExpansionThenSecondStartGoesStraightToMain() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final StartActivity first = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        TestPhone.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

        // The start screen must finish itself once it has handed over to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // No download was asked for, so the status line never tells of a failed one.
        assertNotEquals(app.getString(Helpers.getDownloaderStringResourceIDFromState(IDownloaderClient.STATE_FAILED_UNLICENSED)),
                first.statusText.getText().toString());
        // The expansion file named for the current obb version must now exist on disk, and each
        // asset name from ResourceList must exist under the cache subdirectory.
        assertTrue(new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, Helpers.obbVersion()))).isFile());
        for (String name : ResourceList.ASSET_FILES) {
            assertTrue(name, new File(app.getCacheDir(), "penpowerocr/" + name).exists());
        }

        // A new process: the files are cached, so MainActivity starts from onCreate, no unpacking.
        StartActivity.expansionStarted = false;
        StartActivity.initStarted = false;
        // Only create() runs here, and the next activity is read without polling. With the files
        // already cached, onCreate itself must start MainActivity.
        StartActivity second = Robolectric.buildActivity(StartActivity.class, launch).create().get();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void damagedDeliveredExpansionFileIsReplacedByTheBundledOne() throws Exception {
        // A file that is not a zip sits where the expansion file is expected. The start must still
        // reach MainActivity and fill the cache, so the bundled copy has to be used in its place.
        File obb = new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, Helpers.obbVersion())));
        obb.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(obb)) {
            out.write("not a zip".getBytes("US-ASCII"));
        }

        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestPhone.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        for (String name : ResourceList.ASSET_FILES) {
            assertTrue(name, new File(app.getCacheDir(), "penpowerocr/" + name).exists());
        }
    }

    @Test
    public void failedUnpackingIsShownInsteadOfTheMainScreenAndALaterStartUnpacksAgain() throws Exception {
        // A plain file occupies the path the cache subdirectory needs, so creating that directory,
        // and with it the unpacking, fails.
        File blocker = new File(app.getCacheDir(), "penpowerocr");
        assertTrue(blocker.createNewFile());
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Either outcome ends the wait. The test then requires that no next activity was started
        // and that the latest dialog has the Cancel string as its title.
        TestPhone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(start).peekNextStartedActivity() != null);
        assertNull(shadowOf(start).peekNextStartedActivity());
        assertEquals(app.getString(R.string.Cancel), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // With the obstacle removed, a new start must succeed, so the earlier failure leaves
        // nothing behind that blocks a later attempt.
        assertTrue(blocker.delete());
        final StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestPhone.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadWaitingForLeaveToUseMobileDataOffersAButtonThatGivesIt() throws Exception {
        // Empty files under every asset name fill the cache first, so this start can be fed
        // download callbacks by hand.
        for (String name : ResourceList.ASSET_FILES) {
            File cached = new File(app.getCacheDir(), "penpowerocr/" + name);
            cached.getParentFile().mkdirs();
            cached.createNewFile();
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        // The activity is handed a Messenger on the main looper before any download state is
        // reported to it.
        start.onServiceConnected(new Messenger(new Handler(Looper.getMainLooper())));

        // The paused-for-cellular state must show the resume button, and clicking that button must
        // hide it again.
        start.onDownloadStateChanged(IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION);
        View resume = start.findViewById(R.id.resumeOverCellular);
        assertEquals(View.VISIBLE, resume.getVisibility());
        resume.performClick();
        assertEquals(View.GONE, resume.getVisibility());
    }
}
