/*
 * Global layout callback for LiveDrawingGLActivity that waits until its views are measured before
 * starting the preview.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.ViewTreeObserver;

// starts the preview once, after the first layout pass
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveDrawingGLActivity activity;

    LayoutReadyListener(LiveDrawingGLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The layoutReady flag blocks a second start if another layout pass arrives before the
        // listener is removed.
        if (!activity.layoutReady) {
            activity.layoutReady = true;

            activity.startPreview();

            activity.previewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
