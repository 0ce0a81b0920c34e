/*
 * Runs on the thread started by EditClickListener, opens ImageEditActivity for the current record
 * and finishes the viewing activity.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.Intent;

class StartImageEditRunnable implements Runnable {
    private final EditClickListener parent;

    StartImageEditRunnable(EditClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent editImage = new Intent(parent.parent.fragment.getActivity(), ImageEditActivity.class);
        // Extras: half scale, not arriving from scanning, and the record's timestamp id as the
        // image key.
        editImage.putExtra("scale", 0.5);
        editImage.putExtra("cameFromScanning", false);
        editImage.putExtra("imageId", ImageViewActivity.currentRecord.getIdTimestamp());
        parent.parent.fragment.getActivity().startActivity(editImage);
        parent.parent.fragment.getActivity().finish();
    }
}
