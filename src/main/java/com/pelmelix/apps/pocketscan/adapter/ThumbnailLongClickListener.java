package com.pelmelix.apps.pocketscan.adapter;

import android.view.View;

/**
 * Called when an image thumbnail has been long clicked
 */

class ThumbnailLongClickListener implements View.OnLongClickListener {
	
	final ThumbnailCursorAdapter adapter;
	
	ThumbnailLongClickListener(ThumbnailCursorAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Returning false in selection mode leaves the long press unconsumed, so the release still
	 * fires the click listener, which toggles the item.
	 */
	@Override
	public boolean onLongClick(View v) {   
	    
	    // If selection mode is not on, then REPLACE MENU items with the selection menu items
	    // Otherwise, do nothing
	    if (!adapter.selectionMode) {
	    	
	    	// Get Image ID from the thumbnail tag
	    	int id = (Integer)v.getTag();
	    		    
	        // Selection mode is on before toggleSelection, so later taps toggle instead of opening
	        // images.
	        adapter.showSelectionMenu();
	        
	        //Set selection mode to true
	        adapter.setSelectionMode(true);
	        
	        //Handle the multi-select logic here
	        adapter.toggleSelection(v, id);      
	        
	        return true;
	    } else {
	    	return false;
	    }
	}
}
