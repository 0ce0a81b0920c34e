package com.pelmelix.apps.pocketscan.views;

import android.view.ScaleGestureDetector;

// The ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
// and implements the onScale(), onScaleBegin(), and onScaleEnd() methods from 
// ScaleGestureDetector.OnScaleGestureListener. These methods tell us when a scaling
// operation occurs and we can determine our new zoom level from the ScaleGestureDetector.
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{

	final TouchImageView view;

	ScaleListener(TouchImageView view) {
		this.view = view;
	}

	// onScaleBegin() is called on the initial pinch. We return true to tell the detector
	// to continue to recognize the pinch as a scale.
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		view.setState(TouchState.ZOOM);
		return true;
	}

	// onScale() is called every time a pinch size change is detected. We use the detector
	// to determine the scaling value, and scale the image accordingly. 
	@Override
	public boolean onScale(ScaleGestureDetector detector){
		// The detector reports scale relative to the previous event, so each call applies a small
		// step of zoom around the current pinch focus point.
		view.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

		// Callback when image is zoomed.
		if (view.zoomListener != null)
			view.zoomListener.onZoom();

		return true;
	}

	// When pinch is removed check how we need to restore the image.
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		// The zoom gesture is over, so other touch handling is no longer held in ZOOM.
		view.setState(TouchState.NONE);
		boolean animateToOriginalScale = false;
		float endScale = view.normalizedScale;
		// A pinch may push the scale past its limits. For example, normalizedScale 3.6 with
		// maxScale 3 ends at 3.
		if (view.normalizedScale > view.maxScale) {
			endScale = view.maxScale;
			animateToOriginalScale = true;
		} else if (view.normalizedScale < view.minScale) {
			endScale = view.minScale;
			animateToOriginalScale = true;
		}

		if (animateToOriginalScale) {
			// The snap-back zooms around the view centre, not the last pinch focus.
			ZoomAnimation animation = new ZoomAnimation(
					view, endScale,
					view.viewWidth / 2, view.viewHeight / 2, true);
			view.compatPostOnAnimation(animation);
		}
	}
}
