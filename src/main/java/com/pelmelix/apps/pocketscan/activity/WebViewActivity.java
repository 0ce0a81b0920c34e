/*
 * Reads the "link" string from the launch extras and opens it in the layout's WebView with
 * JavaScript enabled. The progress bar is shown before loading and is handed, with this activity,
 * to ProgressWebViewClient. The up button finishes the activity.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelmelix.apps.pocketscan.R;

/**
 * Simple browser activity that loads the link passed in the intent extras.
 *
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		WebView webView = (WebView) findViewById(R.id.webview);	
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The bar is made visible before loadUrl so it shows from the start of the load;
		// ProgressWebViewClient holds it from then on.
		progressBar.setVisibility(View.VISIBLE);
	
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle bundle = getIntent().getExtras();
		String link = bundle.getString("link","");
		Log.d("WEB",link);
		
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		webView.setWebViewClient(new ProgressWebViewClient(this, progressBar));
		webView.loadUrl(link);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.webview_licenses, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;

		switch (item.getItemId())
		{
			case android.R.id.home:
				// Up just finishes, returning to the screen that opened the link.
				finish();
				break;

			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	
}
