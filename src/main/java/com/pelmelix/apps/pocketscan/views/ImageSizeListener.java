package com.pelmelix.apps.pocketscan.views;

import android.widget.ImageView;

/**
 * Told by ImageViewWithCallback when the view gets a non-zero size.
 */
public interface ImageSizeListener {

    void onImageSizeChanged(ImageView view, int width, int height);
}
