/*
 * Opens the about screen from MainActivity's drawer and checks its text views and its two buttons.
 * The test starts a fresh simulated process, clicks drawer position 3 and polls until the about
 * text view exists. It then checks the styled HTML text, link handling on both text views, the
 * version line, and the intents started by the e-mail and web buttons.
 */
package com.pelmelix.apps.pocketscan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About (drawer row "about"): HTML text with links, the version line, the e-mail and web site buttons. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void showsTextAndVersionAndButtonsSendIntents() throws Exception {
        TestPhone.newProcess();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is added after the click, so its views only exist once the poll below
        // succeeds.
        shadowOf((ListView) activity.findViewById(R.id.list_drawer)).performItemClick(3);
        TestPhone.waitFor(() -> activity.findViewById(R.id.about_text) != null);

        TextView about = (TextView) activity.findViewById(R.id.about_text);
        assertTrue(about.getText().toString().startsWith("PocketScan scans"));
        // The HTML must yield exactly one StyleSpan; text set as plain characters would have none.
        assertEquals(1, ((Spanned) about.getText()).getSpans(0, about.length(), StyleSpan.class).length);
        // LinkMovementMethod is what makes links in a TextView respond to taps, and both text
        // views need it.
        assertTrue(about.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(((TextView) activity.findViewById(R.id.notice_text)).getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("Version 1.0 (1)", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());

        // Each click must start an intent at once, read here without polling.
        activity.findViewById(R.id.email_button).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // ACTION_SENDTO with a mailto URI limits the choice to apps that send mail.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@pocketscan.example", mail.getDataString());

        activity.findViewById(R.id.website_button).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The web site button opens its address with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.pocketscan.example", web.getDataString());
    }
}
