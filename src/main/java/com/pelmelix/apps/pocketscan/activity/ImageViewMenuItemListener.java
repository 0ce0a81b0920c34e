/*
 * Handles a choice in the image viewer's action list by its position, runs the export, share or
 * save action for it, then dismisses activity.dialog.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.util.ImageFiles;
import com.pelmelix.apps.pocketscan.util.ShareDialogs;

class ImageViewMenuItemListener implements AdapterView.OnItemClickListener {

    final ImageViewActivity activity;

    ImageViewMenuItemListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Positions follow list order: 0 image export, 1 share OCR text, 2 e-mail, 3 Word export,
        // 4 gallery copy; any other index only dismisses.
        switch (index) {
            case 0:
                activity.exportImage();
                break;
            case 1:
                // Text sharing and Word export both need OCR text; without it only a message is
                // shown.
                if (activity.hasText()) {
                    ShareDialogs.shareText(ImageViewActivity.currentRecord.getOcrText(), activity);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.message_this_image_has_no_associated_text_file_), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                activity.shareByEmail();
                break;
            case 3:
                if (activity.hasText()) {
                    activity.exportWord();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.message_this_image_has_no_associated_text_file_), Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                // Copies the image of the static currentRecord into the gallery.
                ImageFiles.addToGallery(activity, ImageViewActivity.currentRecord.getImagePath());
                Toast.makeText(activity, activity.getString(R.string.message_the_image_has_been_saved_to_your_phone_), Toast.LENGTH_LONG).show();
                break;
        }
        activity.dialog.dismiss();
    }
}
