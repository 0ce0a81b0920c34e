/*
 * Web view client that hides a given progress bar once a page finishes loading.
 */
package com.pelmelix.apps.pocketscan.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class ProgressWebViewClient extends WebViewClient {
    private final WebViewActivity activity;
    private final ProgressBar progressBar;

    ProgressWebViewClient(WebViewActivity activity, ProgressBar progressBar) {
        super();
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bar is hidden after every finished page and nothing here shows it again, so later
        // navigations show no progress.
        progressBar.setVisibility(View.GONE);
    }
}
