/*
 * Shows each NamedFlag as a row with its name and a bookmark icon, filled when getEnabled returns
 * true and outlined when it returns false. Rows get no click listener here, so the icon shows the
 * flag's state only as of the last draw, and a change appears after the list is redrawn, for
 * example through notifyDataSetChanged.
 */
package com.pelmelix.apps.pocketscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.model2.NamedFlag;

import java.util.List;

/**
 * Lists named entries; enabled ones get a filled bookmark icon, the others an outlined one.
 */

public class LabelListAdapter extends ArrayAdapter { 

	private static final String TAG = LabelListAdapter.class.getSimpleName();
	private Context context;
	private List<NamedFlag> items;
	
	public LabelListAdapter(Context context, int textViewResourceId, List objects) {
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
		items.clear();
	}

	@Override
	public void add(Object object) {
		addItem((NamedFlag)object);	
	}

	public void addItem(NamedFlag object) {
		items.add(object);
	}

	@Override
	public int getCount() {
		// Counts the list passed to the constructor, which add and addItem append to, so new
		// entries show up in the count.
		return items.size();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// Inflates a new row for every position without reusing convertView.
		View row = inflater.inflate(R.layout.label_item_layout, parent, false);		
		return fillRow(row, position);
	}

	private View fillRow(View row, int position) {	

		TextView title = (TextView) row.findViewById(R.id.language_name);
		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		
		title.setText(((NamedFlag)getItem(position)).getName());
		if(((NamedFlag)getItem(position)).getEnabled()) {
			icon.setImageResource(R.drawable.bookmark);
		} else {
			icon.setImageResource(R.drawable.ic_bookmark_outline_dark);
		}
		
		return row;
	}
}
