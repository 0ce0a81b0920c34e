/*
 * Tracks two fingers by pointer id. On each move while both are known, it measures the angle
 * between the line joining them at the last pointer down and the line joining them now, then
 * notifies the listener. The reference positions are saved only when a further finger goes down,
 * so the angle is the total turn since then, not a per-move step. A slot holding -1 has no finger.
 */
package com.pelmelix.apps.pocketscan.touch;

import android.view.MotionEvent;

public class RotationGestureDetector {
    private static final String TAG = RotationGestureDetector.class.getSimpleName();

    private int firstPointerId;
    private int secondPointerId;
    private float prevFirstX, prevFirstY, prevSecondX, prevSecondY;
    private RotationListener listener;
    /**
     * Last computed angle in degrees, read by the listener through getAngle.
     */
    private float angle;


    public float getAngle(){
        return angle;
    }

    public RotationGestureDetector(RotationListener listener){
        this.listener = listener;
        firstPointerId = -1;
        secondPointerId = -1;
    }

    public boolean onTouchEvent(MotionEvent event){
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPointerId = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger's down also lands here; it replaces the second id and resets the
                // reference line.
                secondPointerId = event.getPointerId(event.getActionIndex());
                prevFirstX = event.getX(event.findPointerIndex(firstPointerId));
                prevFirstY = event.getY(event.findPointerIndex(firstPointerId));
                prevSecondX = event.getX(event.findPointerIndex(secondPointerId));
                prevSecondY = event.getY(event.findPointerIndex(secondPointerId));
                break;
            case MotionEvent.ACTION_MOVE:
                if(firstPointerId != -1 && secondPointerId != -1){
                    float nfx, nfy, nsx, nsy;
                    nfx = event.getX(event.findPointerIndex(firstPointerId));
                    nfy = event.getY(event.findPointerIndex(firstPointerId));
                    nsx = event.getX(event.findPointerIndex(secondPointerId));
                    nsy = event.getY(event.findPointerIndex(secondPointerId));
                    // Second point first in both pairs, so each line runs from the first finger to
                    // the second.
                    angle = computeAngle(prevSecondX, prevSecondY, prevFirstX, prevFirstY, nsx, nsy, nfx, nfy);
                    if(listener != null)
                        listener.onRotate(this);
                }
                break;
            // A cancel, like the last finger lifting, ends the gesture and frees both slots.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstPointerId = -1;
                secondPointerId = -1;
                break;
            // Any finger lifting while another stays ends the rotation, even a third one. A lifted
            // first finger hands its slot to a finger still down.
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(event.getActionIndex()) == firstPointerId) {
                    // Takes index 1 if the lifting finger is at index 0, otherwise index 0, so the
                    // new first id never belongs to the finger lifting.
                    firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
                }
                secondPointerId = -1;
                break;
        }
        return true;
    }

    // Angle in degrees between the line through the previous points and the line through the new points, in (-180, 180]
    private float computeAngle(float px1, float py1, float px2, float py2, float nx1, float ny1, float nx2, float ny2){
        float angle1 = (float) Math.atan2( (py1 - py2), (px1-px2) );
        float angle2 = (float) Math.atan2( (ny1 - ny2), (nx1-nx2) );
        // Each atan2 result lies in [-180, 180] degrees, so the difference lies in [-360, 360],
        // and the checks below fold it back. For example, an old line at 170 and a new line at
        // -170 give 340, which folds to -20.
        float angle = ((float)Math.toDegrees(angle1 - angle2))%360;
        if(angle < -180.f) angle += 360.f;
        if(angle > 180.f) angle -= 360.f;

        return angle;
    }
}
