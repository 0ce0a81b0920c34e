package com.pelmelix.apps.pocketscan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmelix.apps.pocketscan.activity.ImageViewActivity;

/**
 * Called when an image thumbnail has been clicked
 */

class ThumbnailClickListener implements View.OnClickListener {
	
	final ThumbnailCursorAdapter adapter;
	final Context context;
	
	ThumbnailClickListener(ThumbnailCursorAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}
	
    /**
     * The tag holds the int ID set in bindItem; a missing tag makes the unboxing throw. In
     * selection mode a tap toggles the item, otherwise it opens the image.
     */
    @Override
    public void onClick(View v) {
    	
    	// Retrieve the ID from the thumbnail tag
    	int id = (Integer)v.getTag();
        
        //If selection mode is on, then toggle the selection On and OFF for clicked on items
        if (adapter.selectionMode) {        
            adapter.toggleSelection(v, id);     
        } else {
            // If selection mode is not on, then start the ImageViewActivity
            Intent newIntent = new Intent(context, ImageViewActivity.class);
            // Stored as an int extra, so the receiver has to read it with getIntExtra.
            newIntent.putExtra("id", id);
            context.startActivity(newIntent);
        }
    }
}
