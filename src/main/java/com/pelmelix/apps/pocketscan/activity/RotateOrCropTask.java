/*
 * Worker job run on a new thread by startRotateAndCrop: it normalises the accumulated angle, then
 * either crops the unturned bitmap directly or hands off to rotateMagickImage, which turns and
 * then crops.
 */
package com.pelmelix.apps.pocketscan.activity;

import com.pelmelix.apps.pocketscan.util.AppLogger;

import magick.MagickException;
import magick.util.MagickBitmap;

class RotateOrCropTask implements Runnable {

    final ImageEditFragment fragment;

    RotateOrCropTask(ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // rotateBy keeps the angle within (-360, 360), so this maps it into [0, 360): -90 becomes
        // 270.
        if (fragment.rotationAngle < 0) {
            fragment.rotationAngle += 360;
        }
        AppLogger.debug(ImageEditFragment.TAG, " : Rotation - " + fragment.rotationAngle);

        // After that step only an angle of exactly 0 takes this crop-only branch.
        if((fragment.rotationAngle <= 0) || (fragment.rotationAngle > 360)) {
            try {
                AppLogger.debug(ImageEditFragment.TAG, " : Start crop task...");
                this.fragment.cropAndFinish(MagickBitmap.fromBitmap(fragment.originalBitmap));
            } catch (MagickException e) {
                e.printStackTrace();
                // Nothing was saved; the editor closes to the viewer of the unchanged page.
                ImageEditFragment.openImageView(fragment.getActivity(), ImageEditFragment.currentImage.getIdTimestamp(), ImageEditFragment.cameFromScanning);
            }
        } else {
            AppLogger.debug(ImageEditFragment.TAG, " : Start rotation task...");
            this.fragment.rotateMagickImage();
        }
    }
}
