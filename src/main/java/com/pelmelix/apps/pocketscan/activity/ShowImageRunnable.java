/*
 * Same work as SetImageRunnable, posted when the bitmap was already cached and no load was needed.
 */
package com.pelmelix.apps.pocketscan.activity;

class ShowImageRunnable implements Runnable {
    final LoadImageRunnable parent;

    ShowImageRunnable(LoadImageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.imageView.setImageBitmap(ImageViewActivity.cachedBitmap);
    }
}
