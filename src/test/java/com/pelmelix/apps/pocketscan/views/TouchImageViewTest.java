/*
 * Drives TouchImageView through its own scaleImage, a ScaleListener made on it, and real touch
 * events, then reads the view's image matrix. At normalized scale 1 the 800x600 bitmap shows at
 * half size and fills the 400x300 view, so every matrix scale below is half the normalized scale.
 */
package com.pelmelix.apps.pocketscan.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Zoom limits and panning of the viewer's image: a 800x600 image fitted into a 400x300 view.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    private TouchImageView view;
    private ScaleListener pinch;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TouchImageView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(400, 300));
        view.setImageBitmap(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is built directly and fed null detectors, so its begin and end calls must
        // not need one.
        pinch = new ScaleListener(view);
        assertEquals(0.5f, value(Matrix.MSCALE_X), 0.001f);
    }

    @Test
    public void pinchOvershootsThenSnapsBackIntoTheLimits() {
        pinch.onScaleBegin(null);
        view.scaleImage(10f, 200, 150, true);
        // During a pinch the limits widen by a quarter: 3 becomes 3.75 and, below, 1 becomes 0.75.
        assertEquals(3.75f, view.normalizedScale, 0.001f);
        pinch.onScaleEnd(null);
        // 600 ms lets the snap-back animation finish at 3, which is matrix scale 3 x 0.5 = 1.5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3f, view.normalizedScale, 0.001f);
        assertEquals(1.5f, value(Matrix.MSCALE_X), 0.001f);

        pinch.onScaleBegin(null);
        view.scaleImage(0.01f, 200, 150, true);
        assertEquals(0.75f, view.normalizedScale, 0.001f);
        pinch.onScaleEnd(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1f, view.normalizedScale, 0.001f);
        assertEquals(0.5f, value(Matrix.MSCALE_X), 0.001f);

        // Within the limits the scale stays where the pinch left it; outside a pinch the plain
        // limits hold.
        view.scaleImage(2f, 200, 150, true);
        pinch.onScaleEnd(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2f, view.normalizedScale, 0.001f);
        // Without the pinch flag, 10 is clipped straight to 3.
        view.scaleImage(10f, 200, 150, false);
        assertEquals(3f, view.normalizedScale, 0.001f);
    }

    @Test
    public void dragPansOnlyWhenZoomedAndStopsAtTheEdges() {
        drag(100, 0);
        // At scale 1 the image fills the view exactly, so there is no room to pan.
        assertEquals(0f, value(Matrix.MTRANS_X), 0.001f);

        view.scaleImage(2f, 200, 150, false);
        // Zooming by 2 about the centre (200, 150) moves the left edge to 200 - 2 x 200 = -200.
        float x = value(Matrix.MTRANS_X);
        drag(-50, 0);
        assertEquals(x - 50, value(Matrix.MTRANS_X), 0.001f);
        drag(1000, 1000);
        assertEquals(0f, value(Matrix.MTRANS_X), 0.001f);
        assertEquals(0f, value(Matrix.MTRANS_Y), 0.001f);
        drag(-2000, -2000);
        // The farthest pan puts the 800x600 image's far edges on the view's: 400 - 800 and 300 -
        // 600.
        assertEquals(400 - 800f, value(Matrix.MTRANS_X), 0.001f);
        assertEquals(300 - 600f, value(Matrix.MTRANS_Y), 0.001f);
    }

    private void drag(int dx, int dy) {
        // Down, one move by the whole offset, and up, 20 ms apart, all from the view's centre.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 200 + dx, 150 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 200 + dx, 150 + dy, 0));
    }

    private float value(int index) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[index];
    }
}
