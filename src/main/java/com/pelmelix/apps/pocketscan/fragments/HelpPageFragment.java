/*
 * One page of the help pager, built from a page index passed through the fragment arguments.
 * newInstance stores the index, and onCreate reads it back. onCreateView fills an icon, a title
 * and a WebView whose HTML body comes from string resources. An inline style block picks a smaller
 * font on narrow screens.
 */
package com.pelmelix.apps.pocketscan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.util.ScreenUtils;

public class HelpPageFragment extends Fragment {

	private int pageIndex;

	/**
	 * Storing the index in the arguments Bundle lets the platform restore it when it recreates the
	 * fragment; onCreate reads it under the same "page" key.
	 */
	public static HelpPageFragment newInstance(int page) {
		HelpPageFragment pageFragment = new HelpPageFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("page", page);
		pageFragment.setArguments(arguments);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageIndex = getArguments().getInt("page");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_help_page, container, false);

		String styleString = "";
		// Screens up to 600dp wide also shrink paragraph and list text to 85%, so a 360dp phone
		// gets the smaller font and a 720dp tablet keeps the default size.
		if (ScreenUtils.getScreenWidthDp(getActivity()) <= 600) {
			styleString = "<style type=\"text/css\"> li { margin-bottom: 6pt; } p, li { font-size: 85%;} </style>";
		} else {
			styleString = "<style type=\"text/css\"> li { margin-bottom: 6pt; } </style>";
		}

		ImageView pageIcon = (ImageView) root
				.findViewById(R.id.page_icon);
		TextView pageTitle = (TextView) root
				.findViewById(R.id.page_title);
		WebView pageContent = (WebView) root
				.findViewById(R.id.page_content);
		pageContent.setBackgroundColor(getResources().getColor(
				R.color.HelpWebView));

		// Only indices 0 and 1 are handled; any other index leaves the icon, title and WebView as
		// the layout inflated them.
		switch (pageIndex) {
		case 0:
			pageIcon.setImageResource(R.drawable.help_buttons);
			pageTitle.setText(getString(R.string.welcome_to_pocketscan));
			// The page is wrapped in a minimal html/head/body document so the style block applies;
			// the app name is substituted into the first message's format argument.
			pageContent.loadData(
					"<html><head>"
							+ styleString
							+ "</head><body>"
							+ getString(R.string.help_message_one,
									getString(R.string.app_name))
							+ "</body></html>", "text/html; charset=utf-8",
					null);
			break;
		case 1:
			pageIcon.setImageResource(R.drawable.book);
			pageTitle.setText(getString(R.string.gallery_and_settings));
			pageContent.loadData(
					"<html><head>"
							+ styleString
							+ "</head><body>"
							+ getString(R.string.help_message_two)
							+ "</body></html>", "text/html; charset=utf-8",
					null);
			break;
			
		}
		return root;
	}
}
