/*
 * Drives an eased zoom from the view's current normalizedScale to a target scale. The constructor
 * records the start time and scale and puts the view into ANIMATE_ZOOM. Each run computes the
 * scale for the elapsed time, applies it through scaleImage and reposts itself until the time is
 * up.
 */
package com.pelmelix.apps.pocketscan.views;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Animates the zoom to a target scale around a focus point over ZOOM_TIME ms, posting itself on
 * each animation frame, then sets the view's state back to NONE.
 */
class ZoomAnimation implements Runnable {

    private static final float ZOOM_TIME = 500;

    final TouchImageView view;
    private final long startTime;
    private final float startZoom;
    private final float targetZoom;
    private final float focusX;
    private final float focusY;
    private final boolean stretchImageToSuper;
    private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    ZoomAnimation(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretchImageToSuper) {
        this.view = view;
        view.setState(TouchState.ANIMATE_ZOOM);
        this.startTime = SystemClock.uptimeMillis();
        this.startZoom = view.normalizedScale;
        this.targetZoom = targetZoom;
        this.focusX = focusX;
        this.focusY = focusY;
        this.stretchImageToSuper = stretchImageToSuper;
    }

    @Override
    public void run() {
        // t is the elapsed fraction, capped at 1 so the last frame lands exactly on targetZoom.
        // For example, 250 ms after the start gives t = 0.5.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / ZOOM_TIME);
        float zoom = startZoom + interpolator.getInterpolation(t) * (targetZoom - startZoom);
        // scaleImage multiplies the current scale, so the step passed is a ratio. Zooming from 1
        // toward 1.5 with the view at 1.2 and an eased target of 1.5 applies 1.25.
        view.scaleImage(zoom / view.normalizedScale, focusX, focusY, stretchImageToSuper);

        if (t < 1f) {
            view.compatPostOnAnimation(this);
        } else {
            view.setState(TouchState.NONE);
        }
    }
}
