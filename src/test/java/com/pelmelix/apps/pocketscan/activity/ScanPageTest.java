/*
 * Tests the single-page scan flow end to end with Robolectric and native graphics. connect()
 * resets the process, bonds a simulated scanner, places a page image reading "Hello scanner" on
 * white in a per-test folder, builds MainActivity, and waits until the engine's connect state
 * reads 3. Robolectric records started activities rather than launching them, so each test takes
 * the recorded intent and builds the next screen itself. scanPage() chains this: a release on the
 * main screen, the live screen until it scans, a second release, then the editor intent left by
 * the finishing live screen. The other tests build on that intent to check the stored row and
 * files, the editor's rotation and crop drag, the save to the viewer, and Wi-Fi handling on the
 * live screen.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.ScannerDevice;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.views.CanvasDrawerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;

/** Scanning a page in app mode 0: the main screen opens the live screen, whose scan ends in the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPageTest {

    /**
     * JUnit gives each test a fresh folder and removes it afterwards, so the page image never
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity main;

    @Before
    public void connect() throws Exception {
        TestPhone.newProcess();
        TestPhone.bondScanner();
        TestPhone.putPage(folder.getRoot(), "Hello scanner", Color.WHITE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Button releases are only sent once the engine reports this state, so a release cannot
        // arrive before the connection is up.
        TestPhone.waitFor(() -> ScanEngineController.getInstance().getConnectState() == 3);
    }

    /** A release on the main screen opens the live screen, which starts the scan. */
    @Test
    public void releaseOnMainScreenStartsScanOnLiveScreen() throws Exception {
        ScannerDevice.releaseButton();
        TestPhone.waitFor(() -> true);
        // getNextStartedActivity removes the recorded intent from the queue. A second call would
        // return the next one, or null.
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveDrawingGLActivity.class.getName(), live.getComponent().getClassName());

        // Building the live screen from the recorded intent stands in for the platform launching
        // it. Its setup is what begins the scan.
        Robolectric.buildActivity(LiveDrawingGLActivity.class, live).setup();
        ScanEngineController controller = ScanEngineController.getInstance();
        // The test waits on the device's own scanning state, then checks that the controller's
        // flag agrees.
        TestPhone.waitFor(() -> controller.getPocketScan().isScanning());
        assertTrue(controller.isScanning);
    }

    /** The second release completes the scan: saved page, thumbnail, row with OCR text, editor. */
    @Test
    public void secondReleaseSavesPageRunsOcrAndOpensEditor() throws Exception {
        Intent editor = scanPage();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        String identifier = editor.getStringExtra("imageId");
        // The editor is opened for the scan the controller recorded last, passed under the key
        // "imageId".
        assertEquals(ScanEngineController.lastScanIdentifier, identifier);

        ScannedDocument row = ImageDao.getByIdentifier(identifier, main);
        // The stored page is 900 by 200 pixels at 300 dpi, and its thumbnail is a 300 by 300
        // square.
        assertEquals(300, row.getDpi());
        Bitmap image = BitmapFactory.decodeFile(row.getImagePath());
        assertEquals(900, image.getWidth());
        assertEquals(200, image.getHeight());
        Bitmap thumbnail = BitmapFactory.decodeFile(row.getThumbnailPath());
        assertEquals(300, thumbnail.getWidth());
        assertEquals(300, thumbnail.getHeight());

        // OCR finishes after the row is saved, so its text is polled for rather than read at once.
        TestPhone.waitFor(() -> ImageDao.getByIdentifier(identifier, main).getOcrText() != null);
        assertTrue(ImageDao.getByIdentifier(identifier, main).getOcrText().contains("Hello scanner"));
    }

    /** The editor turns the page a quarter right and its bottom-right crop corner follows a drag. */
    @Test
    public void editorRotatesAndResizesCropBox() throws Exception {
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, scanPage()).setup().get();
        // viewWidth stays 0 until the fragment's view is laid out. Scale and crop values read
        // before then would not match the screen.
        TestPhone.waitFor(() -> fragment(editor).viewWidth > 0);
        ImageEditFragment fragment = fragment(editor);

        editor.findViewById(R.id.imageview_rotate_right_button).performClick();
        assertEquals(90.0, fragment.rotationAngle, 0);
        float width = fragment.getScaledWidth();
        float height = fragment.getScaledHeight();
        // A quarter turn swaps the sides: the scaled width now comes from the page's 200-pixel
        // height and the height from its 900-pixel width. The tolerance of 1 allows for rounding.
        assertEquals(200 * fragment.getScale(), width, 1);
        assertEquals(900 * fragment.getScale(), height, 1);

        int left = fragment.canvasView.getZeroX();
        int top = fragment.canvasView.getZeroY();
        // The press starts on the bottom-right corner of the crop box, at origin plus scaled size,
        // and moves 20 left and 40 up.
        drag(fragment.canvasView, left + width, top + height, -20, -40);
        assertEquals(width - 20, fragment.getScaledWidth(), 0.5);
        assertEquals(height - 40, fragment.getScaledHeight(), 0.5);
        // Only the dragged corner moves: the box shrinks by the drag while its top-left origin
        // stays within a pixel.
        assertEquals(left, fragment.canvasView.getZeroX(), 1);
        assertEquals(top, fragment.canvasView.getZeroY(), 1);
    }

    /** Save writes the turned and cropped page, clears its OCR text and opens the viewer, which reads it again. */
    @Test
    public void saveRotatesCropsAndOpensViewer() throws Exception {
        Intent intent = scanPage();
        String identifier = intent.getStringExtra("imageId");
        // Waiting for the first OCR pass here means the null check after save shows the save
        // cleared the text, not that OCR had not yet run.
        TestPhone.waitFor(() -> ImageDao.getByIdentifier(identifier, main).getOcrText() != null);
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        TestPhone.waitFor(() -> fragment(editor).viewWidth > 0);
        ImageEditFragment fragment = fragment(editor);
        editor.findViewById(R.id.imageview_rotate_right_button).performClick();
        CanvasDrawerView box = fragment.canvasView;
        drag(box, box.getZeroX() + box.getScaledWidth(), box.getZeroY() + box.getScaledHeight(), -20, -40);
        // Screen sizes are divided by the scale to get image pixels. For example, at scale 0.5 the
        // turned box is 100 by 450, the drag makes it 80 by 410, and the saved file should be 160
        // by 820.
        int width = (int) (box.getScaledWidth() / fragment.getScale());
        int height = (int) (box.getScaledHeight() / fragment.getScale());

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_crop_next));
        // Saving is not finished when the click returns. peekNextStartedActivity polls without
        // taking the intent, which the next line then removes.
        TestPhone.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(identifier, viewer.getStringExtra("identifier"));
        assertTrue(viewer.getBooleanExtra("changedImage", false));

        ScannedDocument row = ImageDao.getByIdentifier(identifier, main);
        assertNull(row.getOcrText());
        Bitmap image = BitmapFactory.decodeFile(row.getImagePath());
        assertEquals(width, image.getWidth(), 1);
        assertEquals(height, image.getHeight(), 1);
        assertEquals(300, BitmapFactory.decodeFile(row.getThumbnailPath()).getWidth());
        // After saving, the row's original size matches the new file, so later work treats the
        // cropped page as the original.
        assertEquals(image.getWidth(), row.getOriginalWidth());
        assertEquals(image.getHeight(), row.getOriginalHeight());

        Robolectric.buildActivity(ImageViewActivity.class, viewer).setup();
        // Opening the viewer is followed by OCR text appearing again for the saved page.
        TestPhone.waitFor(() -> ImageDao.getByIdentifier(identifier, main).getOcrText() != null);
    }

    /** The live screen turns Wi-Fi off while shown and on again at a pause; after a resume each event comes once. */
    @Test
    public void liveScreenPausedAndResumedRestoresWifiAndTakesEachEventOnce() throws Exception {
        ScannerDevice.releaseButton();
        TestPhone.waitFor(() -> true);
        ActivityController<LiveDrawingGLActivity> live = Robolectric.buildActivity(LiveDrawingGLActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Robolectric's WifiManager keeps an enabled flag that the live screen's pause and resume
        // toggle.
        WifiManager wifi = (WifiManager) live.get().getSystemService(Context.WIFI_SERVICE);
        assertFalse(wifi.isWifiEnabled());
        live.pause();
        assertTrue(wifi.isWifiEnabled());
        live.resume();
        assertFalse(wifi.isWifiEnabled());

        // The completion broadcast goes through the local broadcast manager that the live screen
        // listens on after resuming.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("notificationScanCompleted"));
        TestPhone.waitFor(() -> true);
        assertEquals(ImageEditActivity.class.getName(), shadowOf(live.get()).getNextStartedActivity().getComponent().getClassName());
        // A single started activity shows the receiver handled the broadcast once. A pause and
        // resume that registered it twice would leave a second editor intent here.
        assertNull(shadowOf(live.get()).getNextStartedActivity());
    }

    /** Main screen -> live screen -> scan completed; returns the intent that opens the editor. */
    private Intent scanPage() throws Exception {
        ScannerDevice.releaseButton();
        TestPhone.waitFor(() -> true);
        LiveDrawingGLActivity live = Robolectric.buildActivity(LiveDrawingGLActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The second release must wait until the live screen has started scanning, otherwise it
        // would not complete a scan.
        TestPhone.waitFor(() -> live.scanning);
        ScannerDevice.releaseButton();
        // The live screen finishes once the scan completes, and it has started the editor intent
        // by then.
        TestPhone.waitFor(live::isFinishing);
        return shadowOf(live).getNextStartedActivity();
    }

    private static ImageEditFragment fragment(ImageEditActivity editor) {
        return (ImageEditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // All three events share one down time and are 10 ms apart, with coordinates relative to
        // the view. The move and up events both sit at the target point, so the gesture ends where
        // the drag stops.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
