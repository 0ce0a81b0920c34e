/*
 * Tests the help pager that the main activity shows on a first start. With a bonded scanner, the
 * pager opens on page 0 of 2, and its first page's web view has loaded text that mentions the pen
 * scanner. The pager then turns to page 1 once the controller reports connect state 3. The second
 * test leaves help through the drawer, checks that no HelpPageFragment stays registered, then
 * opens help again and finds the same first page.
 */
package com.pelmelix.apps.pocketscan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.activity.MainActivity;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help, opened at the first start: two pages, turned to the second when the scanner connects. */
@RunWith(RobolectricTestRunner.class)
public class MainPagerFragmentTest {

    @Test
    public void firstStartShowsHelpAndConnectTurnsToPageTwo() throws Exception {
        // newProcess runs before bondScanner and before the activity is built, so the first start
        // sees only this test's setup.
        TestPhone.newProcess();
        TestPhone.bondScanner();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.help_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The pager's first child holds page 0, and its page content is checked through the
        // WebView shadow's last loaded data rather than by rendering it.
        WebView first = (WebView) pager.getChildAt(0).findViewById(R.id.page_content);
        assertTrue(shadowOf(first).getLastLoadData().data.contains("pen scanner"));

        // The app connects to the bonded scanner by itself; once connected (state 3) the page turns.
        TestPhone.waitFor(() -> pager.getCurrentItem() == 1);
        // Asserted only after page 1 is current, so the page turn and the controller's connected
        // state are seen together.
        assertEquals(3, ScanEngineController.getInstance().getConnectState());
    }

    @Test
    public void helpPagesGoWithHelpAndComeBackWithIt() throws Exception {
        TestPhone.newProcess();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.list_drawer);
        // Drawer rows are picked by position: 3 opens About and 2 opens help, as the trailing
        // comments label them.
        shadowOf(drawer).performItemClick(3); // About
        TestPhone.waitFor(() -> true);
        // Every fragment still held by the support fragment manager is checked, and each
        // fragment's toString is the failure message, so a leftover help page is named in the
        // report.
        for (Fragment left : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(left.toString(), left instanceof HelpPageFragment);
        }

        shadowOf(drawer).performItemClick(2); // help again
        TestPhone.waitFor(() -> true);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.help_pager);
        // Page 0 of the reopened pager must show the same pen scanner text as on the first start.
        WebView first = (WebView) pager.getChildAt(0).findViewById(R.id.page_content);
        assertTrue(shadowOf(first).getLastLoadData().data.contains("pen scanner"));
    }
}
