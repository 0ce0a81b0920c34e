/*
 * Shows each OCR language as a row with its name and a bookmark icon, filled when OcrLanguageInfo
 * reports the language as selected for this context and outlined otherwise. Each row's clickable
 * area gets a BookmarkClickListener holding this adapter, the row's position and its icon, so a
 * click can toggle the selection and swap the icon in place. The row count comes from the list
 * passed to the constructor.
 */
package com.pelmelix.apps.pocketscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;

import java.util.List;

/**
 * Lists OCR languages, each with a bookmark icon showing whether it is selected.
 */

public class BookmarkListAdapter extends ArrayAdapter { 

	private static final String TAG = BookmarkListAdapter.class.getSimpleName();
	/**
	 * Package-visible so BookmarkClickListener can use it for the selection lookups and the
	 * warning message.
	 */
	Context context;
	private List<OcrLanguageInfo> items;
	
	public BookmarkListAdapter(Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = objects;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public void clear() {
		super.clear();
		// getCount reads items, so clearing it here is what brings the count to zero after a
		// clear.
		items.clear();
	}

	@Override
	public void add(Object object) {
		addItem((OcrLanguageInfo)object);	
	}

	public void addItem(OcrLanguageInfo object) {
		items.add(object);
	}

	@Override
	public int getCount() {
		return items.size() ;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// A fresh row is inflated on every call instead of reusing convertView, so each row gets
		// its own icon and listener bound to its position.
		View row = inflater.inflate(R.layout.bookmark_item, parent, false);		
		return fillRow(row, position);
	}

	private View fillRow(View row, int position) {	

		TextView title = (TextView) row.findViewById(R.id.language_name);
		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		RelativeLayout relative = (RelativeLayout) row.findViewById(R.id.relative);

		title.setText( ((OcrLanguageInfo)getItem(position)).getLanguageName());	
		
		//If the bookmark has not been selected for use, set the outlined bookmark icon
		if(OcrLanguageInfo.isLanguageSelected((OcrLanguageInfo) getItem(position), context)) {
			icon.setImageResource(R.drawable.bookmark);	
		} else {
			icon.setImageResource(R.drawable.ic_bookmark_outline_dark);	
		}

		//A click on the list item toggles the selection of the language
		relative.setOnClickListener(new BookmarkClickListener(this, position, icon));

		return row;
	}
}
