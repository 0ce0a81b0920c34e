/*
 * Binds each cursor row's thumbnail file, creation time and _id into a grid cell and tracks a
 * multi-selection of image ids. The id is stored as the thumbnail's tag so the click listeners can
 * read it back and call toggleSelection in selection mode. Each selection change updates the
 * action bar count and the enabled state of the menu items held statically by ImageGridFragment,
 * which must already be set before any selection happens.
 */
package com.pelmelix.apps.pocketscan.adapter;

import android.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.fragments.ImageGridFragment;
import com.pelmelix.apps.pocketscan.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ThumbnailCursorAdapter extends CursorAdapter {

	/**
	 * Each id appears at most once, since toggleSelection adds only ids not already present;
	 * bindItem reads it to redraw the marks on recycled cells.
	 */
	private ArrayList<Integer> selectedIds = new ArrayList<Integer>();

	// Members
	boolean selectionMode = false;
	private Context context;
	private ActionBar actionBar;

    public ThumbnailCursorAdapter(Context context, ActionBar actionBar, Cursor c) {
        super(context, c);
        this.context = context;
        this.actionBar = actionBar;
    }
    
    /**
     * CursorAdapter calls this when its cursor reports a content change; notifying afterwards has
     * the grid rebind its cells.
     */
    @Override
	protected void onContentChanged() {
		super.onContentChanged();
		this.notifyDataSetChanged();
	}

	@Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());        
        return inflater.inflate(R.layout.grid_item_layout, parent, false);                
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        bindItem(cursor, view, context);
    }

    private void bindItem(Cursor cursor, View view, Context context) {
    	
        TextView dateView = (TextView) view.findViewById(R.id.overlay);
        ImageView thumb = (ImageView) view.findViewById(R.id.thumbnail);     
        thumb.setImageURI(Uri.fromFile(new File(cursor.getString(cursor.getColumnIndex("thumbnailPath")))));  
        
        ImageView selectedCircle = (ImageView) view.findViewById(R.id.selectedCircle);
                
        // Set item initial state
        long time = cursor.getLong(cursor.getColumnIndex("createdAt"));
        // createdAt is read as milliseconds since the epoch, the unit the Date constructor
        // expects.
        setDateLabel(new Date(time), dateView, context);
        
        // Get item ID
        int id = (int) cursor.getLong(cursor.getColumnIndex("_id"));
                
        // Set thumbnail tag to the ID of the image
        thumb.setTag(id);
        
        // If the image with this ID is already selected make sure to update its status
        if (selectedIds.contains(id)) {
        	// Selected cells show the circle and dim the thumbnail to 0.3; the else branch
        	// restores both because a recycled cell can carry an earlier image's state.
        	selectedCircle.setVisibility(View.VISIBLE);
        	thumb.setAlpha(0.3f);	
        } else {
        	selectedCircle.setVisibility(View.GONE);
        	thumb.setAlpha(1.0f);	
        }  
        
        thumb.setOnClickListener(new ThumbnailClickListener(this, context));
        thumb.setOnLongClickListener(new ThumbnailLongClickListener(this));
    }
    
    /**
     * Only the alpha of the clicked view is set directly; notifyDataSetChanged then rebinds cells
     * so the selected circle follows. With ids [4, 7], toggling 7 leaves [4], the buttons stay
     * enabled and the title reports 1.
     */
    final void toggleSelection(final View thumb, final int id) {
    	
    	// If the image is already selected, remove it from selection
    	if (selectedIds.contains(id)) {
    		removeSelectedId(id);
			updateActionButtons();
    		thumb.setAlpha(1.0f);    	
    	} else {
    		selectedIds.add(id);
			updateActionButtons();
    		thumb.setAlpha(0.3f);
    	}
    
    	
		//Set the ActionBar title
		actionBar.setTitle(context.getString(R.string.photos_selected, selectedIds.size()));
    	
    	//Update the adapter
    	this.notifyDataSetChanged();
    }
    
    private void setDateLabel(Date imageDate, TextView label, Context context) {
    	Date today = new Date();
    	Date yesterday = DateUtils.addDays(today, -1);
    	
    	if (DateUtils.isSameDay(imageDate, today)) {
    		label.setText(context.getString(R.string.today));
    	} else if (DateUtils.isSameDay(imageDate, yesterday)) {
    		label.setText(context.getString(R.string.yesterday));
    	} else {
    		label.setText(DateUtils.formatDateShort(imageDate));           	
    	}
    }
    
    /**
     * Returns the live list, not a copy, so changes made by the caller alter the selection without
     * updating the buttons or title.
     */
    public ArrayList<Integer> getSelectedIds() {
    	return this.selectedIds;
    }
    
    /**
     * Only sets the flag the listeners read; it neither clears the selected ids nor changes the
     * menu.
     */
    public void setSelectionMode(boolean mode) {
    	this.selectionMode = mode;
    }
    
    private void removeSelectedId(final int id) {
    	
    	//Need to let ArrayList use the "remove(int index), so cast this to an int
    	for (int i=0; i<selectedIds.size(); i++) {
    		// get(i) unboxes the Integer so values compare numerically, and remove(i) takes the
    		// int index, removing by position rather than through remove(Object).
    		if (selectedIds.get(i) == id) {
    			selectedIds.remove(i);
    		}
    	}
    }
    
    /**
     * Leaves selectionMode unchanged; emptying the ids first makes the buttons disable and the
     * title report 0.
     */
    public void clearSelection() {
    	selectedIds.clear();
		updateActionButtons();
    	
		//Set the ActionBar title
		actionBar.setTitle(context.getString(R.string.photos_selected, selectedIds.size()));
		
		//Update the adapter
		this.notifyDataSetChanged();	
    }
    
    private void updateActionButtons() {
    	if (selectedIds.size() > 0) {
    		ImageGridFragment.deleteItem.setEnabled(true);
    		ImageGridFragment.shareItem.setEnabled(true);
    		ImageGridFragment.exportItem.setEnabled(true);
    	} else {
    		ImageGridFragment.deleteItem.setEnabled(false);
    		ImageGridFragment.shareItem.setEnabled(false);
    		ImageGridFragment.exportItem.setEnabled(false);
    	}
    }
    
    /**
     * Delete, share, export and cancel become visible and the select item hides; their enabled
     * state is set separately by updateActionButtons.
     */
    final void showSelectionMenu() {
		ImageGridFragment.deleteItem.setVisible(true);
		ImageGridFragment.shareItem.setVisible(true);
		ImageGridFragment.exportItem.setVisible(true);
		ImageGridFragment.cancelItem.setVisible(true);
		ImageGridFragment.selectItem.setVisible(false);    	
    }  
 }
