/*
 * Sets the fragment's image view to the shared cached bitmap; posted to the UI thread after the
 * bitmap was freshly loaded.
 */
package com.pelmelix.apps.pocketscan.activity;

class SetImageRunnable implements Runnable {
    private final LoadImageRunnable parent;

    SetImageRunnable(LoadImageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.imageView.setImageBitmap(ImageViewActivity.cachedBitmap);
    }
}
