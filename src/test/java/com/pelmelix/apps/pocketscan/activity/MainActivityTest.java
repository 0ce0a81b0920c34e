/*
 * Checks which fragment MainActivity puts in its content frame at start-up and after each drawer
 * row is clicked, using Robolectric. Each test calls TestPhone.newProcess, builds the activity
 * through its full lifecycle, then idles the main looper before reading content_frame. On a first
 * start a MainPagerFragment shows. Storing a scan counter of 1 and app mode 0 before start-up
 * makes an ImageGridFragment show instead. Drawer rows 0 to 3 are clicked in order on one
 * activity, and each click must replace the content.
 */
package com.pelmelix.apps.pocketscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.fragments.AboutFragment;
import com.pelmelix.apps.pocketscan.fragments.ImageGridFragment;
import com.pelmelix.apps.pocketscan.fragments.MainPagerFragment;
import com.pelmelix.apps.pocketscan.fragments.SettingsFragment;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
    }

    @Test
    public void firstStartShowsHelpAndDrawerRowsOpenTheirSections() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment transactions and other posted work run only when the main looper is idled, so
        // without this the content frame may still be empty when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(activity) instanceof MainPagerFragment);

        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Index i is drawer row i: row 0 opens the grid, 1 settings, 2 the pager and 3 about.
        Class<?>[] sections = { ImageGridFragment.class, SettingsFragment.class, MainPagerFragment.class, AboutFragment.class };
        for (int row = 0; row < sections.length; row++) {
            click(activity, row);
            assertEquals(sections[row], content(activity).getClass());
        }
    }

    @Test
    public void afterTheFirstScanTheStoredModeOpensInsteadOfHelp() {
        // Both values are stored before buildActivity, because setup() runs onCreate, where the
        // first fragment is chosen; storing them afterwards would not change what is shown.
        PrefsHelper.putInt("keyPrefScanCounter", 1, RuntimeEnvironment.getApplication());
        PocketScanApp.setAppMode(0, RuntimeEnvironment.getApplication());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(content(activity) instanceof ImageGridFragment);
    }

    private static void click(MainActivity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.list_drawer);
        // performItemClick needs a row view, so one is built from the adapter with no view to
        // recycle. The row id comes from the list itself.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        // The click's fragment replacement commits only when the looper runs, so content() would
        // otherwise see the previous section.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment content(MainActivity activity) {
        // Returns null when the frame holds no fragment, and an instanceof check on null fails.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
