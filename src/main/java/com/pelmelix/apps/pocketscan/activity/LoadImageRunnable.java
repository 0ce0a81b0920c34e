package com.pelmelix.apps.pocketscan.activity;

import com.pelmelix.apps.pocketscan.util.ImageFiles;

/**
 * this runnable class loads the selected image into the view
 */
class LoadImageRunnable implements Runnable {
    /**
     * The fragment that is used to display the image.
     */
    final ScanFragment fragment;

    /**
     * Keeps the fragment so the image view, controls and progress bar it owns can be reached from
     * this worker and from the UI-thread runnables it posts.
     */
    LoadImageRunnable(ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The bitmap is cached in a static field, so only the first run decodes the file and
            // later runs reuse it.
            if (ImageViewActivity.cachedBitmap == null) {
                ImageViewActivity.cachedBitmap = ImageFiles.loadBitmap(ImageViewActivity.currentRecord.getImagePath());

                fragment.getActivity().runOnUiThread(new SetImageRunnable(this));
            } else {
                fragment.getActivity().runOnUiThread(new ShowImageRunnable(this));
            }
            // set the click listener for the controls
            if (fragment.controlsLayout != null) {
                fragment.controlsLayout.setOnClickListener(new EditClickListener(this));
            }
        } catch (Exception e) {
            // A detached fragment returns a null activity, and the resulting exception is printed
            // here rather than thrown.
            e.printStackTrace();
        } finally {
            // Hide the ProgressBar
            try {
                // Runs whether loading succeeded or failed, so the progress bar is always hidden
                // and the engine's busy flag cleared.
                fragment.getActivity().runOnUiThread(new HideProgressRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
