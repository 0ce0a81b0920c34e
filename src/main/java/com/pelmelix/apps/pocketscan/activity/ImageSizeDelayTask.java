package com.pelmelix.apps.pocketscan.activity;

class ImageSizeDelayTask implements Runnable {

    final ImageSizeChangeListener listener;

    ImageSizeDelayTask(ImageSizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The negated getRotation() value is passed to rotateBy as degrees.
        listener.fragment.rotateBy(-1 * ImageEditFragment.currentImage.getRotation());
    }
}
