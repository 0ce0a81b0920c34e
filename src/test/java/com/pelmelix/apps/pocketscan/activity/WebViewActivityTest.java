/*
 * Builds WebViewActivity with a "link" extra and checks the loaded URL, the JavaScript setting,
 * the progress bar before and after a finished page, and that choosing home finishes the activity.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelmelix.apps.pocketscan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen: loads the "link" extra, hides its progress bar once the page is there, home closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheLinkHidesProgressAndHomeFinishes() {
        // The same URL string is used for the extra, the load check and the finished-page call, so
        // the three must match exactly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("link", "https://translate.example/?q=text");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        View progress = activity.findViewById(R.id.progressBar);

        assertEquals("https://translate.example/?q=text", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Robolectric loads nothing, so the test calls the activity's own
        // WebViewClient.onPageFinished directly, as the end of a load would.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://translate.example/?q=text");
        assertEquals(View.GONE, progress.getVisibility());

        // android.R.id.home is the action bar's up item; choosing it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
