/*
 * Reacts to size changes of the editor's image view: when the page came from scanning and no save
 * is running, it waits 100 ms and then turns the page back by its recorded rotation through
 * ImageSizeDelayTask.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.os.Handler;
import android.widget.ImageView;

import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.views.ImageSizeListener;

class ImageSizeChangeListener implements ImageSizeListener {

    final ImageEditFragment fragment;

    ImageSizeChangeListener(ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageSizeChanged(ImageView view, int width, int height) {
        AppLogger.debug(ImageEditFragment.TAG, " : Width - " + width + " Height - " + height);
        if (!ImageEditFragment.busy && ImageEditFragment.cameFromScanning) {
            (new Handler()).postDelayed(new ImageSizeDelayTask(this), 100L);
        }
    }
}
