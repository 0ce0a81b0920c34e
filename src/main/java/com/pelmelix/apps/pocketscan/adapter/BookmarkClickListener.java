package com.pelmelix.apps.pocketscan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;
import com.pelmelix.apps.pocketscan.fragments.FilteredLanguageListFragment;

/**
 * Called when a language in the bookmarks list is clicked
 */

class BookmarkClickListener implements View.OnClickListener {

	/**
	 * Keeps filteredAdapter in step with the selection. The icon here is set directly because this
	 * list itself is not notified.
	 */
	final BookmarkListAdapter adapter;
	final int position;
	final ImageView icon;
	
	BookmarkClickListener(BookmarkListAdapter adapter, int position, ImageView icon) {
		this.adapter = adapter;
		this.position = position;
		this.icon = icon;
	}
	
	@Override
	public void onClick(View v) {
		
		//If already selected, remove selection and remove from table. Update adapters.
		if(OcrLanguageInfo.isLanguageSelected(((OcrLanguageInfo) (adapter.getItem(position))), adapter.context)) {
			OcrLanguageInfo.removeSelectedLanguage(((OcrLanguageInfo) (adapter.getItem(position))), adapter.context);
			icon.setImageResource(R.drawable.ic_bookmark_outline_dark);
			FilteredLanguageListFragment.filteredAdapter.removeItem((OcrLanguageInfo) (adapter.getItem(position)));	
		} else {
			
			//If trying to select an item and there are already enough selected languages (3), then make the user remove 1 first.
			if (OcrLanguageInfo.hasMaximumLanguages(adapter.context)) {
				Toast.makeText(adapter.context, adapter.context.getString(R.string.language_warning_7, 3), Toast.LENGTH_LONG).show();
			} else {	
				OcrLanguageInfo.addSelectedLanguage(((OcrLanguageInfo) (adapter.getItem(position))), adapter.context);
				icon.setImageResource(R.drawable.bookmark);
				FilteredLanguageListFragment.filteredAdapter.addItem((OcrLanguageInfo) (adapter.getItem(position)));	
			}
		}
		// Runs on every path, including a refused add.
		FilteredLanguageListFragment.filteredAdapter.notifyDataSetChanged();	
	}
}
