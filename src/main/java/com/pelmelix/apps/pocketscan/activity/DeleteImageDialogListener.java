/*
 * Dialog click handler for the image viewer: it deletes the viewed record from the database
 * through ImageDao and then closes the viewer activity.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.content.DialogInterface;

import com.pelmelix.apps.pocketscan.database.ImageDao;

import java.util.ArrayList;

class DeleteImageDialogListener implements DialogInterface.OnClickListener {

    final ImageViewActivity activity;

    DeleteImageDialogListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Deletes only the record on screen, whichever button was pressed, then closes the viewer.
        ArrayList<String> identifiers = new ArrayList<String>();
        // The id is read from the static ImageViewActivity.currentRecord, not passed to this
        // listener.
        identifiers.add(ImageViewActivity.currentRecord.getIdTimestamp());
        ImageDao.deleteByIdentifiers(identifiers, activity);
        activity.finish();
    }
}
