/*
 * Dialog button handler that deletes the given image ids through ImageDao, using the fragment's
 * activity, and then clears the grid adapter's selection.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.content.DialogInterface;

import com.pelmelix.apps.pocketscan.database.ImageDao;

import java.util.ArrayList;

class DeleteClickListener implements DialogInterface.OnClickListener {

	final ImageGridFragment fragment;
	final ArrayList ids;

	DeleteClickListener(ImageGridFragment fragment, ArrayList ids) {
		this.fragment = fragment;
		this.ids = ids;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The button index in which is not checked, so any button routed to this listener deletes.
		ImageDao.deleteByIds(ids, fragment.getActivity());
		fragment.imageAdapter.clearSelection();
	}

}
