/*
 * Gallery screen showing saved scans as a thumbnail grid, with an action-bar selection mode for
 * sharing, PDF export and deletion. onCreateView binds the grid and adds a title header.
 * onViewCreated builds the ThumbnailCursorAdapter from a content-provider query, and onResume
 * re-queries and swaps the cursor. This order matters, because loadImages uses imageAdapter, which
 * exists only once createAdapter has run. The menu items are kept in static fields set in
 * onCreateOptionsMenu. The Select and Cancel actions toggle their visibility, and the share,
 * export and delete actions act on the adapter's selected ids.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.adapter.ThumbnailCursorAdapter;
import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.database.MyImageContentProvider;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.util.AppLogger;
import com.pelmelix.apps.pocketscan.util.FileCopier;
import com.pelmelix.apps.pocketscan.util.PdfExporter;
import com.pelmelix.apps.pocketscan.util.ShareDialogs;
import com.pelmelix.apps.pocketscan.views.HeaderGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ImageGridFragment extends BaseFragment {
	private static final String logTag = ImageGridFragment.class
			.getSimpleName();

	private Menu menu;

	private HeaderGridView gridView;
	/**
	 * Package-visible so DeleteClickListener can clear the selection after deleting.
	 */
	ThumbnailCursorAdapter imageAdapter;

	/**
	 * Set in onCreateOptionsMenu and used by onOptionsItemSelected and updateMenuState, so they
	 * must not be touched before the menu is created.
	 */
	public static MenuItem selectItem;
	public static MenuItem cancelItem;
	public static MenuItem deleteItem;
	public static MenuItem shareItem;
	public static MenuItem exportItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_image_grid, container,
				false);
		bindViews(view);
		doNothing();
		setHasOptionsMenu(true);

		return view;
	}

	private void bindViews(View view) {
		gridView = (HeaderGridView) view.findViewById(R.id.gridview);
		addHeader();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.debug(logTag, " : onResume");

		loadImages();
	}

	private void loadImages() {

		Cursor cursor;
		try {
			// Same columns and newest-first order as createAdapter, so the refreshed cursor
			// matches the one the adapter was built with.
			final String[] PROJECTION = { "_id",
					"createdAt",
					"dpiResolution",
					"identifier",
					"imagePath",
					"originalHeight",
					"originalPath",
					"originalWidth",
					"textOCR",
					"thumbnailPath",
					"updatedAt", };
			cursor = getActivity().getContentResolver().query(
					MyImageContentProvider.CONTENT_URI, PROJECTION, null,
					null, "createdAt DESC");

			imageAdapter.changeCursor(cursor);
			imageAdapter.notifyDataSetChanged();
			this.gridView.setAdapter(imageAdapter);

			imageAdapter.notifyDataSetChanged();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The header is a full-width bold title; its top padding clears the action bar, for example a
	 * 56dp bar at density 3 gives 168px plus 40, so 208px.
	 */
	private void addHeader() {
		TextView header = new TextView(getActivity());
		header.setText(getString(R.string.saved));
		int actionBarHeight = 0;
		int width = this.getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		TypedValue tv = new TypedValue();
		// If the theme has no actionBarSize attribute, actionBarHeight stays 0 and only the 40px
		// padding remains.
		if (getActivity().getTheme().resolveAttribute(
				android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}

		header.setWidth(width);
		header.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		header.setTextSize(30);
		header.setTextColor(getResources().getColor(
				R.color.pocketlabs_blue_dark));
		header.setTypeface(null, Typeface.BOLD);
		header.setPadding(0, actionBarHeight + 40, 0, 40);
		gridView.addHeaderView(header);
	}

	private void doNothing() {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		createAdapter();
	}

	/**
	 * Called from onViewCreated, which runs after bindViews has set gridView, so the grid exists
	 * when the adapter is attached.
	 */
	private void createAdapter() {
		final String[] PROJECTION = { "_id",
				"createdAt",
				"dpiResolution",
				"identifier",
				"imagePath",
				"originalHeight",
				"originalPath",
				"originalWidth",
				"textOCR",
				"thumbnailPath",
				"updatedAt", };
		imageAdapter = new ThumbnailCursorAdapter(getActivity(),
				getActivity().getActionBar(),
				getActivity().getContentResolver().query(
						MyImageContentProvider.CONTENT_URI,

				PROJECTION, null, null,

				"createdAt DESC"));
		this.gridView.setAdapter(imageAdapter);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		this.menu = menu;

		// Inflate the menu items for use in the action bar
		inflater.inflate(R.menu.gallery_main, menu);

		selectItem = menu.findItem(R.id.action_item_action_four);
		cancelItem = menu.findItem(R.id.action_item_action_five);
		deleteItem = menu.findItem(R.id.action_item_action_three);
		shareItem = menu.findItem(R.id.action_item_action_one);
		exportItem = menu.findItem(R.id.action_item_action_two);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Read once here for every action; select and cancel ignore it.
		ArrayList<Integer> selectedIds = imageAdapter.getSelectedIds();

		switch (item.getItemId()) {

		case R.id.action_item_action_one:

			// Share the selected pages as PNG copies

			ArrayList<String> uriPaths = new ArrayList<String>();

			// Each selected page is copied to PocketScan_<index>.png in the app directory, where
			// index is the position in the selection and not the database id, so three selected
			// pages become PocketScan_0 to PocketScan_2.
			for (int i = 0; i < selectedIds.size(); i++) {
				File exportDir = PocketScanApp.getAppDirectory();
				ScannedDocument doc = ImageDao.getById(
						String.valueOf(selectedIds.get(i)), getActivity());
				File imagePath = new File(doc.getImagePath());
				File file = new File(exportDir, "/PocketScan_" + i + ".png");
				FileCopier.copyFile(imagePath, file);
				uriPaths.add(exportDir + "/PocketScan_" + i + ".png");
			}

			// Exactly one file goes through the single-file share; every other count, including
			// zero, goes through the multi-file share.
			if (uriPaths.size() == 1) {
				ShareDialogs.shareFile(uriPaths.get(0), "image/png",
						getActivity());
			} else {
				ShareDialogs.shareFiles(uriPaths, "image/png", getActivity());
			}

			return true;

		case R.id.action_item_action_two:

			ArrayList<ScannedDocument> docs = new ArrayList<ScannedDocument>();

			for (int i = 0; i < selectedIds.size(); i++) {

				ScannedDocument doc = ImageDao.getById(
						String.valueOf(selectedIds.get(i)), getActivity());

				docs.add(doc);
			}

			// All selected documents go into one PDF whose name PdfExporter derives from the
			// current time.
			PdfExporter.exportPdf(getActivity(), true, docs, PdfExporter
					.pdfFileName(new Date()));
			return true;
		case R.id.action_item_action_three:

			confirmDelete();
			return true;
		// Enters selection mode: the action items appear, Select hides, and updateMenuState
		// disables the actions while nothing is selected; the title starts at zero selected.
		case R.id.action_item_action_four:
			deleteItem.setVisible(true);
			shareItem.setVisible(true);
			exportItem.setVisible(true);
			cancelItem.setVisible(true);
			selectItem.setVisible(false);
			imageAdapter.setSelectionMode(true);
			updateMenuState();
			getActivity().getActionBar().setTitle(
					getString(R.string.x_selected, 0));
			return true;
		// Leaves selection mode and restores the menu and title shown before Select was pressed.
		case R.id.action_item_action_five:
			deleteItem.setVisible(false);
			shareItem.setVisible(false);
			exportItem.setVisible(false);
			cancelItem.setVisible(false);
			selectItem.setVisible(true);
			imageAdapter.setSelectionMode(false);
			imageAdapter.clearSelection();
			getActivity().getActionBar().setTitle(getString(R.string.saved));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Deletion waits for the confirmation dialog; the listener receives the id list read here, and
	 * the message pluralises on its size.
	 */
	private void confirmDelete() {
		ArrayList<Integer> selectedIds = imageAdapter.getSelectedIds();
		ShareDialogs.showConfirmDialog(getActivity(), getString(
				R.string.are_you_sure_you_want_to_delete_page_plural,
				selectedIds.size()), getString(R.string.delete), true,
				new DeleteClickListener(this, selectedIds));
	}

	/**
	 * Enables delete, share and export only when at least one id is selected.
	 */
	private void updateMenuState() {
		if (imageAdapter.getSelectedIds().size() <= 0) {
			deleteItem.setEnabled(false);
			shareItem.setEnabled(false);
			exportItem.setEnabled(false);
		} else {
			deleteItem.setEnabled(true);
			shareItem.setEnabled(true);
			exportItem.setEnabled(true);
		}

	}
}
