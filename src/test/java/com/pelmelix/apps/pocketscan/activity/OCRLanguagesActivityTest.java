/*
 * Drives OCRLanguagesActivity with Robolectric through one long scenario in which each step
 * depends on the state left by the previous one. setUp creates the ScanEngineController singleton
 * with the application context, so its language list exists before the screen starts. start()
 * builds the activity and waits until the first pager page lists more than four rows. list(page)
 * finds a page's ListFragment by its pager tag. bookmarked(row) reads the icon of a row on the
 * all-languages page, and names(list) collects the names of the rows that are laid out.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.fragments.FilteredLanguageListFragment;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model2.OcrLanguageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** OCR language bookmarks: the "all" and "bookmarked" tabs over a pager, at most three, kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class OCRLanguagesActivityTest {

    private Context app;
    /**
     * start() reassigns this field, so after the restart every helper reads the new activity.
     */
    private OCRLanguagesActivity activity;

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
        app = RuntimeEnvironment.getApplication();
        // The later no-arg getInstance() call in the test comes after this call with a context.
        ScanEngineController.getInstance(app); // the engine's language list, as at app start
    }

    @Test
    public void bookmarksAreToggledLimitedListedAndKept() throws Exception {
        ActivityController<OCRLanguagesActivity> screen = start();
        assertEquals(2, activity.getActionBar().getTabCount());
        assertEquals("ALL LANGUAGES", activity.getActionBar().getTabAt(0).getText().toString());
        assertEquals("SELECTED LANGUAGES", activity.getActionBar().getTabAt(1).getText().toString());
        // A hidden empty-text view on page 0 means the all-languages list has rows.
        assertEquals(View.GONE, ((View) list(0).getParent()).findViewById(R.id.empty_text).getVisibility());

        // Clicking four rows with a limit of three rejects the fourth. That click shows the
        // warning formatted with 3, and row 3 keeps its plain icon.
        for (int row = 0; row < 4; row++) {
            list(0).getChildAt(row).performClick();
        }
        assertEquals(app.getString(R.string.language_warning_7, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true, true, true, false), Arrays.asList(bookmarked(0), bookmarked(1), bookmarked(2),
                bookmarked(3)));
        // At the limit a bookmarked language can still be removed.
        list(0).getChildAt(1).performClick();
        // Removing row 1 frees a slot, so row 3 can be added. The bookmarks are now rows 0, 2 and
        // 3, which the selected tab lists as Afrikaans, Basque and Breton.
        list(0).getChildAt(3).performClick();
        // waitFor with a condition that is already true serves as a settle step before the tab
        // switch.
        TestPhone.waitFor(() -> true);

        activity.getActionBar().getTabAt(1).select();
        TestPhone.waitFor(() -> true);
        // Selecting tab 1 must also move the pager to page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(Arrays.asList("Afrikaans", "Basque", "Breton"), names(list(1)));

        // A click on a row in the selected tab removes that bookmark. The all-languages page
        // reflects this at once, so row 0 loses its bookmark icon.
        list(1).getChildAt(0).performClick();
        TestPhone.waitFor(() -> true);
        assertEquals(Arrays.asList("Basque", "Breton"), names(list(1)));
        assertEquals(false, bookmarked(0));

        // The activity is fully torn down and a new one is built. The bookmarks seen afterwards
        // therefore come from stored state, not from the old views.
        screen.pause().stop().destroy();
        start();
        assertEquals(Arrays.asList("Basque", "Breton"), names(list(1)));
        assertEquals(Arrays.asList(false, false, true, true), Arrays.asList(bookmarked(0), bookmarked(1), bookmarked(2),
                bookmarked(3)));

        // Each language added to the selected list's adapter shows as a row at once.
        List<OcrLanguageInfo> all = ScanEngineController.getInstance().getOcrLanguages();
        for (int i = 0; i < 2; i++) {
            // filteredAdapter is a static field, so items can be added without clicking. Each
            // added item is appended after the two stored bookmarks.
            FilteredLanguageListFragment.filteredAdapter.add(all.get(i));
            TestPhone.waitFor(() -> true);
        }
        // Adding to the adapter puts no cap on the list: four rows show even though only three can
        // be bookmarked by clicking.
        assertEquals(Arrays.asList("Basque", "Breton", "Afrikaans", all.get(1).getLanguageName()), names(list(1)));
    }

    private ActivityController<OCRLanguagesActivity> start() throws Exception {
        ActivityController<OCRLanguagesActivity> screen =
                Robolectric.buildActivity(OCRLanguagesActivity.class, new Intent(app, OCRLanguagesActivity.class)).setup();
        activity = screen.get();
        // Rows 0 to 3 are touched by getChildAt, so more than four laid-out rows must exist.
        // list(0) stays null until the pager has created the fragment and its view.
        TestPhone.waitFor(() -> list(0) != null && list(0).getChildCount() > 4);
        return screen;
    }

    private ListView list(int page) {
        ListFragment fragment = (ListFragment) activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        // Returning null instead of throwing lets waitFor conditions poll before the page view
        // exists.
        return fragment == null || fragment.getView() == null ? null : fragment.getListView();
    }

    private boolean bookmarked(int row) {
        ImageView icon = (ImageView) list(0).getChildAt(row).findViewById(R.id.icon);
        // A row counts as bookmarked only when its icon was created from R.drawable.bookmark; any
        // other icon reads as false.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.bookmark;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Only laid-out child rows are counted, not every adapter item, so a long list would be
        // cut to what fits on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.language_name)).getText().toString());
        }
        return names;
    }
}
