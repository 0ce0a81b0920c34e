/*
 * Turns one-finger touches into crop box edits on the image editor. The first finger's down picks
 * a region, either inside the box or one of its four corners. Each later move then resizes the box
 * through the fragment's clamp method or shifts it through its move method. Every finger's
 * position is kept in a sparse array keyed by pointer id. lastX and lastY hold the previous
 * position, so each move applies only the step since the last event. A second finger clears the
 * region, leaving that gesture to other listeners.
 */
package com.pelmelix.apps.pocketscan.touch;

import android.graphics.PointF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.pelmelix.apps.pocketscan.activity.ImageEditFragment;
import com.pelmelix.apps.pocketscan.util.AppLogger;

public class CropCornerTouchListener implements View.OnTouchListener {
    private static final String TAG = CropCornerTouchListener.class.getSimpleName();
    ImageEditFragment overlay;
    /**
     * Current position of each finger that is down, keyed by pointer id; its size decides whether
     * a move drags.
     */
    private SparseArray<PointF> pointers;
    /**
     * Position at the previous down or move, used to measure each move's step.
     */
    float lastX = 0;
    float lastY = 0;
    double lastWidth = 0;
    double lastHeight = 0;
    /**
     * Region picked by the latest first-finger down; NO_TOUCH makes moves drag nothing.
     */
    TouchRegion region = TouchRegion.NO_TOUCH;

    public CropCornerTouchListener(ImageEditFragment overlay) {
        this.overlay = overlay;
        pointers = new SparseArray<>();
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean retTouch = false;
        // The action index only names the finger that went down or up; moves read every finger in
        // the loop below.
        final int pointerIndex = motionEvent.getActionIndex();
        final int pointerId = motionEvent.getPointerId(pointerIndex);

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                PointF point = new PointF();
                point.x = motionEvent.getX(pointerIndex);
                point.y = motionEvent.getY(pointerIndex);
                pointers.put(pointerId, point);
                lastX = point.x;
                lastY = point.y;
                // Only the first finger picks a region; any further finger clears it in the else
                // branch.
                if (pointers.size() == 1) {
                    double cropcenterx = overlay.getCropCenterX();
                    double cropcentery = overlay.getCropCenterY();
                    double croppedWidth = overlay.getScaledWidth();
                    double croppedHeight = overlay.getScaledHeight();
                    lastWidth = croppedWidth;
                    lastHeight = croppedHeight;

                    // Each hit zone reaches half the box's half-size around the centre and around
                    // each corner. For a box 400 wide centred at x=500, the inner zone runs from
                    // x=400 to 600, the left band from 200 to 400 and the right band from 600 to
                    // 800. A point in no zone leaves region unchanged, which is NO_TOUCH after any
                    // earlier up.
                    final double borderHitScale = 0.5;

                    //inner drag: click is inside the crop box
                    if ((cropcenterx - (croppedWidth / 2) * borderHitScale < point.x) &&
                            ((croppedWidth / 2) * borderHitScale + cropcenterx > point.x) &&
                            (cropcentery - (croppedHeight / 2) * borderHitScale < point.y) &&
                            (borderHitScale * (croppedHeight / 2) + cropcentery > point.y)) {
                        region = TouchRegion.INNER_TOUCH;
                    }
                    // These zones don't overlap the inner zone or each other, with strict bounds
                    // at the edges, so at most one region is chosen.
                    if ((cropcenterx - (croppedWidth / 2) * (1 + borderHitScale)) < point.x &&
                            point.x < (cropcenterx - (croppedWidth / 2) * (1 - borderHitScale))) {
                        if ((cropcentery - (croppedHeight / 2) * (1 + borderHitScale)) < point.y
                                && point.y < (cropcentery - (croppedHeight / 2) * (1 - borderHitScale))) {
                            region = TouchRegion.TOP_LEFT_CORNER;
                        }
                        if ((cropcentery + (croppedHeight / 2) * (1 - borderHitScale)) < point.y
                                && point.y < ((croppedHeight / 2) * (1 + borderHitScale) + cropcentery)) {
                            region = TouchRegion.BOTTOM_LEFT_CORNER;
                        }
                    }

                    if ((cropcenterx + (croppedWidth / 2) * (1 - borderHitScale)) < point.x &&
                            point.x < (cropcenterx + (croppedWidth / 2) * (1 + borderHitScale))) {
                        if ((cropcentery - (croppedHeight / 2) * (1 + borderHitScale)) < point.y
                                && point.y < (cropcentery - (croppedHeight / 2) * (1 - borderHitScale))) {
                            region = TouchRegion.TOP_RIGHT_CORNER;
                        }
                        if ((cropcentery + (croppedHeight / 2) * (1 - borderHitScale)) < point.y
                                && point.y < ((croppedHeight / 2) * (1 + borderHitScale) + cropcentery)) {
                            region = TouchRegion.BOTTOM_RIGHT_CORNER;
                        }
                    }
                    AppLogger.debug(TAG, " : POSITION - " + region);
                    retTouch = true;
                } else {
                    region = TouchRegion.NO_TOUCH;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                // Removing by id keeps the other fingers' entries when one of several lifts.
                pointers.remove(pointerId);
                // Up and cancel end the whole gesture, so no finger stays tracked.
                if (motionEvent.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
                    pointers.clear();
                }
                // Any lift ends the drag, even if one finger stays down. That finger's moves then
                // only update lastX and lastY until a new first down.
                region = TouchRegion.NO_TOUCH;
                retTouch = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = motionEvent.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    // getPointerId maps each index back to its id, because indexes shift as
                    // fingers lift.
                    PointF point = pointers.get(motionEvent.getPointerId(i));
                    if (point != null) {
                        point.x = motionEvent.getX(i);
                        point.y = motionEvent.getY(i);
                    }
                }
                // Only a single tracked finger drags; with two or more, the move returns false.
                if (pointers.size() == 1) {
                    dragCorner(motionEvent);
                    retTouch = true;
                }

                break;
            }
        }

        return retTouch;
    }

    /**
     * Applies one move step to the crop box according to region. The offsets are last position
     * minus current, so moving right or down gives negative values. For example, dragging the
     * top-left corner 10 px left and 5 px up on a 300x200 box calls clampCropBox(10, 5, 310, 205).
     * Left and top corners grow by the leftward or upward step, right and bottom corners by the
     * rightward or downward step. Positions are read from pointer index 0.
     */
    private void dragCorner(MotionEvent motionEvent) {
        float croppedWidth = overlay.getScaledWidth();
        float croppedHeight = overlay.getScaledHeight();

        float newWidth = croppedWidth + (lastX - motionEvent.getX());
        float newHeight = croppedHeight + ((lastY - motionEvent.getY()));
        switch (region) {
            case TOP_LEFT_CORNER:
                AppLogger.debug(TAG, ": top left - " + motionEvent.getX() + " / " + motionEvent.getY());
                overlay.clampCropBox(lastX - motionEvent.getX(), lastY - motionEvent.getY(), newWidth, newHeight);
                break;
            case BOTTOM_LEFT_CORNER:
                newHeight = croppedHeight + ((motionEvent.getY() - lastY));
                overlay.clampCropBox(lastX - motionEvent.getX(), lastY - motionEvent.getY(), newWidth, newHeight);
                break;
            case TOP_RIGHT_CORNER:
                newWidth = croppedWidth + ((motionEvent.getX() - lastX));
                overlay.clampCropBox(lastX - motionEvent.getX(), lastY - motionEvent.getY(), newWidth, newHeight);
                break;
            case BOTTOM_RIGHT_CORNER:
                newHeight = croppedHeight + ((motionEvent.getY() - lastY));
                newWidth = croppedWidth + ((motionEvent.getX() - lastX));
                overlay.clampCropBox(lastX - motionEvent.getX(), lastY - motionEvent.getY(), newWidth, newHeight);
                break;

            case INNER_TOUCH:
                overlay.moveCropBox(lastX - motionEvent.getX(), lastY - motionEvent.getY());
                break;
        }
        // Updated for every region, NO_TOUCH included, so the next step is measured from here.
        lastX = motionEvent.getX();
        lastY = motionEvent.getY();
        lastWidth = newWidth;
        lastHeight = newHeight;
    }



}
