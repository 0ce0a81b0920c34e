/*
 * Opens ImageEditActivity on a scan made from a generated page and drives its ImageEditFragment
 * directly. The crop box is moved through clampCropBox, moveCropBox and raw touch events on the
 * crop layer, and saving goes through RotateOrCropTask run on the test thread. Saved results are
 * read back from the scan's image file and checked by size and by sampled pixels, which tell the
 * black left half from the white right half. Setup waits until the fragment is attached and has a
 * positive viewWidth, which the crop tests measure against.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.views.CanvasDrawerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The editor's crop box rules and the save task's rotate/crop branches, on a 900x200 page: left half black. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditFragmentTest {

    /**
     * The editor activity, used for its started intents and its rotate button.
     */
    private ImageEditActivity editor;
    private ImageEditFragment fragment;
    /**
     * The scan being edited; its identifier goes into the editor's intent and its image path is
     * where saves land.
     */
    private ScannedDocument document;

    @Before
    public void openEditor() throws Exception {
        TestPhone.newProcess();
        // Row-major pixels: in each of the 200 rows, columns 0 to 449 are black and 450 to 899
        // white.
        int[] pixels = new int[900 * 200];
        for (int y = 0; y < 200; y++) {
            Arrays.fill(pixels, y * 900, y * 900 + 450, Color.BLACK);
            Arrays.fill(pixels, y * 900 + 450, y * 900 + 900, Color.WHITE);
        }
        Bitmap page = Bitmap.createBitmap(pixels, 900, 200, Bitmap.Config.ARGB_8888);
        document = ScannedDocument.createScan(RuntimeEnvironment.getApplication(), page, 200, 200, 900, 0, 0, 0, 200, 900);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class);
        intent.putExtra("imageId", document.getIdTimestamp());
        editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // Waits for the fragment to be in the container and for its viewWidth to be positive.
        TestPhone.waitFor(() -> fragment() != null && fragment().viewWidth > 0);
        fragment = fragment();
    }

    /** A release while an edit is saved only warns; Back leaves to the viewer of the same scan. */
    @Test
    public void buttonWhileSavingWarnsAndBackOpensTheViewer() throws Exception {
        // With the controller busy, the released-button notification is answered by the toast text
        // checked below.
        ScanEngineController.getInstance(editor).setBusy(true);
        LocalBroadcastManager.getInstance(editor).sendBroadcast(new Intent("notificationEventButtonReleased"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(editor.getString(R.string.message_you_cant_start_scanning_while_the_image_is_being_edited_),
                ShadowToast.getTextOfLatestToast());

        // Back starts the viewer with the same scan's identifier under "identifier".
        editor.onBackPressed();
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(document.getIdTimestamp(), viewer.getStringExtra("identifier"));
    }

    @Test
    public void cropBoxGrowingPastTheRightEdgeEndsAtIt() {
        CanvasDrawerView box = fragment.canvasView;
        // The height is passed unchanged so only the horizontal limit is in play.
        float height = box.getScaledHeight();
        // Kept inside the view: the right edge lands at viewWidth - 40.
        fragment.clampCropBox(40, 0, fragment.viewWidth - 40, height);
        assertEquals(fragment.viewWidth - 40, box.getZeroX() + box.getScaledWidth(), 1);

        // A width 40 beyond the view holds the right edge at viewWidth, and the height is left as
        // it was.
        fragment.clampCropBox(-80, 0, fragment.viewWidth + 40, height);
        assertEquals(fragment.viewWidth, box.getZeroX() + box.getScaledWidth(), 1);
        assertEquals(height, box.getScaledHeight(), 0);
    }

    @Test
    public void cropBoxIgnoresOversizeAndTinySizes() {
        CanvasDrawerView box = fragment.canvasView;
        float width = box.getScaledWidth();
        float height = box.getScaledHeight();

        // A box far larger than the view is refused: the size stays and isReady is false.
        fragment.clampCropBox(-1000, -1000, 2000, 2000);
        assertEquals(width, box.getScaledWidth(), 0);
        assertFalse(ImageEditActivity.isReady);

        // A 40x40 box is refused too and the size stays, yet isReady is true afterwards, so the
        // two refusals differ in that flag.
        fragment.clampCropBox(0, 0, 40, 40);
        assertEquals(width, box.getScaledWidth(), 0);
        assertEquals(height, box.getScaledHeight(), 0);
        assertTrue(ImageEditActivity.isReady);
    }

    @Test
    public void movedCropBoxStopsAtTheLeftEdge() {
        CanvasDrawerView box = fragment.canvasView;
        // Shrinks the box to 100 less than the view width, leaving room to move it.
        fragment.clampCropBox(100, 0, fragment.viewWidth - 100, box.getScaledHeight());
        // Two moves of 30 and 80 end with the box's left edge at 0 and its width unchanged.
        fragment.moveCropBox(30, 0);
        fragment.moveCropBox(80, 0);
        assertEquals(0, box.getZeroX());
        assertEquals(fragment.viewWidth - 100, box.getScaledWidth(), 0);
    }

    /** Angle 0: crop only; the page keeps its orientation and the crop keeps the left (black) part. */
    @Test
    public void saveWithoutRotationCropsOnly() {
        CanvasDrawerView box = fragment.canvasView;
        // Halves the box width at full height; the save then keeps 450 of the 900 page columns.
        fragment.clampCropBox(box.getScaledWidth() / 2, 0, box.getScaledWidth() / 2, box.getScaledHeight());
        new RotateOrCropTask(fragment).run();

        Bitmap saved = BitmapFactory.decodeFile(document.getImagePath());
        // Traced: 900 x 0.5 = 450 wide and 200 high; a pixel 3 columns from the new right edge is
        // still black, so the left half was kept.
        assertEquals(450, saved.getWidth(), 2);
        assertEquals(200, saved.getHeight(), 2);
        assertEquals(Color.BLACK, saved.getPixel(saved.getWidth() - 3, 100));
        // The unrotated crop leaves the fragment's original bitmap usable.
        assertFalse(fragment.originalBitmap.isRecycled());
        assertEquals(ImageViewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** A quarter left (-90) is saved as 270 degrees clockwise: the black left half ends at the bottom. */
    @Test
    public void saveAfterTurningLeftRotatesByThreeQuarters() {
        editor.findViewById(R.id.imageview_rotate_left_button).performClick();
        new RotateOrCropTask(fragment).run();

        // The fragment holds 270, not -90, after the save, and the saved file has width and height
        // swapped.
        assertEquals(270, fragment.rotationAngle, 0);
        Bitmap saved = BitmapFactory.decodeFile(document.getImagePath());
        assertEquals(200, saved.getWidth(), 2);
        assertEquals(900, saved.getHeight(), 2);
        // Top rows come from the white half, bottom rows from the black one.
        assertEquals(Color.WHITE, saved.getPixel(100, 5));
        assertEquals(Color.BLACK, saved.getPixel(100, saved.getHeight() - 5));
    }

    /** After a turned save the editor's page can still be drawn: the view no longer shows the freed bitmap. */
    @Test
    public void turnedSaveLeavesTheEditorDrawable() {
        editor.findViewById(R.id.imageview_rotate_left_button).performClick();
        new RotateOrCropTask(fragment).run();
        // No assertion: the test fails only if drawing the image view throws after the turned
        // save.
        fragment.imageView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    /** The first of two fingers lifts and another comes down: the turn goes on with the fingers still down. */
    @Test
    public void turnGoesOnAfterTheFirstFingerLifts() {
        // Pointer 0 goes down at (100, 100), then pointer 1 at (300, 100) as index 1.
        touch(MotionEvent.ACTION_DOWN, 0, 0, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 100, 100, 1, 300, 100);
        // Pointer 0 lifts; pointer 2 then comes down at (100, 100) next to the remaining pointer
        // 1.
        touch(MotionEvent.ACTION_POINTER_UP, 0, 0, 100, 100, 1, 300, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, 1, 300, 100, 2, 100, 100);
        // Pointer 2 moves to (100, 300): the line from pointer 1 turns from (-200, 0) to (-200,
        // 200), a 45 degree turn read as -45.
        touch(MotionEvent.ACTION_MOVE, 0, 1, 300, 100, 2, 100, 300);
        assertEquals(-45, fragment.rotationAngle, 1);
    }

    /** A two-finger gesture that is cancelled leaves no finger behind: the next drag moves the box. */
    @Test
    public void cropBoxMovesAfterACancelledTwoFingerGesture() {
        // Starts at the crop box's center so the touches land inside the box.
        int x = (int) fragment.cropCenterX;
        int y = (int) fragment.cropCenterY;
        int top = fragment.canvasView.getZeroY();
        touch(MotionEvent.ACTION_DOWN, 0, 0, x, y);
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, 0, x, y, 1, x + 50, y);
        // The cancel carries both pointers; the single-finger down and move that follow must act
        // as a fresh drag.
        touch(MotionEvent.ACTION_CANCEL, 0, 0, x, y, 1, x + 50, y);
        touch(MotionEvent.ACTION_DOWN, 0, 0, x, y);
        touch(MotionEvent.ACTION_MOVE, 0, 0, x, y + 10);
        // A 10 pixel move down shifts the box top by exactly 10.
        assertEquals(top + 10, fragment.canvasView.getZeroY());
    }

    /** Sends the crop layer an event with the given action index and pointers, each as id, x, y. */
    private void touch(int action, int index, int... pointers) {
        // Each pointer takes three ints, so two pointers need six values.
        int count = pointers.length / 3;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[3 * i + 1];
            coords[i].y = pointers[3 * i + 2];
        }
        // Shift binds tighter than |, so this is action | (index << ACTION_POINTER_INDEX_SHIFT),
        // with the pointer index packed into the action; down and event times are 0.
        fragment.canvasView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private ImageEditFragment fragment() {
        // Looked up each time, so it returns null until the activity has added the fragment.
        return (ImageEditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
