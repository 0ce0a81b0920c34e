/*
 * Renders ItemInfo entries as bottom-sheet rows, coloring the title at selectedPosition with the
 * accent color and giving enabled entries a bold title and a radio mark. Both public positions
 * start at 0 and are read on each getView call, so a caller sets them and then redraws the list to
 * move the marks.
 */
package com.pelmelix.apps.pocketscan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.model.ItemInfo;

import java.util.ArrayList;

/**
 * Shows a list of options, marking the selected and the highlighted position.
 * 
 * OptionListAdapter implements ListAdapter and extends BaseAdapter.
 */

public class OptionListAdapter extends BaseAdapter {
	private ArrayList<ItemInfo> items;
	private Context context;

	//Selected list item automatically set to 0.
	public int selectedPosition = 0;
	public int highlightedPosition = 0;

	
	public OptionListAdapter(Context context, ArrayList<ItemInfo> items ) { 
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	
		// Rows are recycled, which is why every branch below sets the color, typeface and
		// checkmark visibility explicitly instead of relying on the row's earlier state.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.generic_bottom_sheet_item_layout, null);
		}
		
		ImageView checkmark = (ImageView) view.findViewById(R.id.check);
		TextView title = (TextView) view.findViewById(R.id.title);
	
		if (position == this.selectedPosition) {
			title.setTextColor(context.getResources().getColor(R.color.primary_accent));
		} else {
			title.setTextColor(context.getResources().getColor(R.color.primary_text_default_material_dark));
		}
		title.setText(items.get(position).getTitle());
		
		if (items.get(position).getEnabled()) {
			title.setTypeface(null, Typeface.BOLD);		
			
			// The selected check runs first, so when both positions are equal, as with both at 0,
			// the row shows radio_on; with selected 2 and highlighted 0, row 0 shows radio_off and
			// row 2 radio_on.
			if(position == this.selectedPosition) {
				checkmark.setImageResource(R.drawable.radio_on);
				checkmark.setVisibility(View.VISIBLE);	
			} else if (position == this.highlightedPosition) {
				checkmark.setImageResource(R.drawable.radio_off);
				checkmark.setVisibility(View.VISIBLE);					
			} else {
				// INVISIBLE keeps the mark's space in the layout, whereas disabled rows below use
				// GONE and drop it.
				checkmark.setVisibility(View.INVISIBLE);	
			}
		} else {
			title.setTypeface(null, Typeface.NORMAL);	
			checkmark.setVisibility(View.GONE);	
		}	

		return view;
	}
}
