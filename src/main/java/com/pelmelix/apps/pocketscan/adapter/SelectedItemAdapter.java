/*
 * Holds the languages chosen for OCR and shows each with a filled bookmark icon. Adding or
 * removing through this adapter redraws the list at once and calls
 * FilteredLanguageListFragment.setEmptyVisible, with true after an add and false once the list is
 * empty. Each row gets a SelectedItemClickListener holding this adapter and the row's position,
 * which drops the language from the stored selection and from this list.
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
import com.pelmelix.apps.pocketscan.fragments.FilteredLanguageListFragment;

import java.util.List;

/**
 * Populates the list with user selected languages for OCR use. Languages can be added and removed
 * from the list.
 */

public class SelectedItemAdapter extends ArrayAdapter {

	private static final String TAG = SelectedItemAdapter.class.getSimpleName();
	/**
	 * Package-visible so SelectedItemClickListener can pass it to the stored-selection calls.
	 */
	Context context;
	private List<OcrLanguageInfo> items;
	
	public SelectedItemAdapter(Context context, int textViewResourceId, List objects) {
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
		addItem((OcrLanguageInfo) object);	
	}
	
	public void addItem(OcrLanguageInfo object) {
		items.add(object);
		this.notifyDataSetChanged();
		FilteredLanguageListFragment.setEmptyVisible(true);
	}

	@Override
	public void remove(Object object) {
		removeItem((OcrLanguageInfo) object);
	}
	
	public void removeItem(OcrLanguageInfo object) {
		// Matching is by language name, not object identity, and every match is removed;
		// remove(i--) steps the index back so the element that slides into slot i is checked next.
		// With [en, de, en] and en, both en entries go, leaving [de].
		for (int i=0; i<items.size(); i++) {
			if (items.get(i).getLanguageName().equals(object.getLanguageName())) {
				items.remove(i--);
				this.notifyDataSetChanged();				
			} 
		}
		// Checked only after the loop, so even a call that matches nothing reports the list as
		// empty when items is already empty.
		if (items.size() <= 0) {
			FilteredLanguageListFragment.setEmptyVisible(false);
		}	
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
		View row = inflater.inflate(R.layout.bookmark_item, parent, false);		
		return fillRow(row, position);
	}
	
	private View fillRow(View row, int position) {
	
		TextView title = (TextView) row.findViewById(R.id.language_name);
		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		RelativeLayout relative = (RelativeLayout) row.findViewById(R.id.relative);
		
		title.setText(((OcrLanguageInfo)getItem(position)).getLanguageName());	
		icon.setImageResource(R.drawable.bookmark);
		
		//When user clicks on the language, remove it from the selected languages list
		relative.setOnClickListener(new SelectedItemClickListener(this, position));
		
		return row;
	}
}
