/*
 * Feeds every touch event to a rotation detector and turns the detector's running angle into
 * step-by-step rotations of the image editor. A step is applied only once the angle differs from
 * the last applied one by more than half a degree.
 */
package com.pelmelix.apps.pocketscan.touch;

import android.view.MotionEvent;
import android.view.View;

import com.pelmelix.apps.pocketscan.activity.ImageEditFragment;

public class RotationTouchListener implements View.OnTouchListener, RotationListener {

    private RotationGestureDetector detector;
    ImageEditFragment overlay;
    float lastAngle = 0;
    private static final String TAG = RotationTouchListener.class.getSimpleName();

    public RotationTouchListener(ImageEditFragment overlay) {
        this.overlay = overlay;
        detector = new RotationGestureDetector(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger down resets the detector's reference line, so the applied baseline
                // goes back to zero too.
                lastAngle = 0;
                break;
            }
        }

        return true;
    }

    @Override
    public void onRotate(RotationGestureDetector detector) {
        float angle = detector.getAngle();
        if(Math.abs(angle - lastAngle) > 0.5) {
            // Rotates by the change since the last applied angle, with the sign flipped. For
            // example, a last angle of 0 and a new angle of 3 rotates by -3.
            overlay.rotateBy(lastAngle - angle);
            lastAngle = angle;
        }
    }
}
