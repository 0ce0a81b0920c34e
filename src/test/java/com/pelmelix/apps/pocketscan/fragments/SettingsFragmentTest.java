/*
 * Tests the settings screen opened from drawer row 1. The first test picks resolution, OCR
 * language, page size and speech language through their dialogs, checks the labels and stored
 * values, then runs a scan and reads back its dpi. The second test taps each of five sliders and
 * checks the stored value, both right away and after leaving and reopening the screen. The third
 * test writes each stored index directly and checks the label it produces. The helpers stand in
 * for the user's hand: open the screen, tap a drawer row, pick a dialog entry by title, and tap a
 * bar at a fraction of its width.
 */
package com.pelmelix.apps.pocketscan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.activity.MainActivity;
import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.awt.Color;
import java.util.Locale;

/** Settings (drawer row "settings"): the choice dialogs, the sliders and the readers of the stored values. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * JUnit gives each test a fresh folder and removes it afterwards; its root is where
     * TestPhone.putPage puts the page that the scan picks up.
     */
    @Rule
    public TemporaryFolder desk = new TemporaryFolder();

    /**
     * The application context that every PrefsHelper read and write and the local broadcast
     * manager use.
     */
    private Context app;
    /**
     * Set by each test before any helper is called, because openSettings, drawer, text and choose
     * all look up views through it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestPhone.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the scan's thumbnail is drawn
    public void choicesAreStoredShownAndUsedByTheEngine() throws Exception {
        // The scanner is bonded and the page is put in place before the activity is built, so the
        // app can connect and scan during this test.
        TestPhone.bondScanner();
        TestPhone.putPage(desk.getRoot(), "Settings", Color.WHITE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment settings = openSettings();

        choose(R.id.scroll_settings_item_1, "230 dpi");
        choose(R.id.scroll_settings_item_2, "French");
        choose(R.id.scroll_settings_item_3, "A5");
        assertEquals("230 dpi", text(R.id.scroll_settings_row_1_value));
        assertEquals("French", text(R.id.scroll_settings_row_2_value));
        assertEquals("A5", text(R.id.scroll_settings_row_3_value));
        // The default passed is 1, not the expected 0, so this passes only if choosing A5 actually
        // wrote index 0. That index matches A5 at position 0 in eachStoredValueShowsItsLabel.
        assertEquals(0, PrefsHelper.getInt("keyPrefPDFPageSize", 1, app));

        // Speech languages are those the text-to-speech engine has down to the country (an earlier choice is
        // stored: Robolectric's engine has no default language).
        PrefsHelper.putString("keyPrefSpeechLanguageDisplayName", Locale.UK.getDisplayName(), app);
        // The engine is given German for Germany with an extra variant, yet the dialog below
        // offers and shows it by the plain language-and-country display name.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("de", "DE", "POSIX"));
        // The init callback is fired by hand. The test then waits for the fragment's ttsReady flag
        // before the speech-language dialog is opened.
        shadowOf(settings.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TestPhone.waitFor(() -> settings.ttsReady);
        choose(R.id.scroll_settings_item_4, Locale.GERMANY.getDisplayName());
        assertEquals(Locale.GERMANY.getDisplayName(), text(R.id.scroll_settings_row_4_value));
        // Only the language code is stored under keyPrefSpeechLanguage, while the row shows the
        // full display name.
        assertEquals("de", PrefsHelper.getString("keyPrefSpeechLanguage", "", app));

        // The next scan is taken at the chosen resolution and read in the chosen language (not installed).
        boolean[] ocrAborted = {false};
        // The receiver is registered before the scan starts, so an OCR-aborted broadcast sent
        // during the scan is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ocrAborted[0] = true;
            }
        }, new IntentFilter("notificationEventOCRAborted"));
        ScanEngineController engine = ScanEngineController.getInstance(app);
        // startScan is called only after the controller reports connect state 3.
        TestPhone.waitFor(() -> engine.getConnectState() == 3);
        engine.startScan();
        // Stopping the device's scan ends the scan, and the test then waits for the OCR-aborted
        // broadcast before looking up the stored record.
        engine.getPocketScan().stopScan();
        TestPhone.waitFor(() -> ocrAborted[0]);
        // The scan just taken is found by the controller's lastScanIdentifier. Its dpi of 230 is
        // the resolution chosen above.
        ScannedDocument scan = ImageDao.getByIdentifier(ScanEngineController.lastScanIdentifier, app);
        assertEquals(230, scan.getDpi());
    }

    @Test
    public void slidersAreStoredAndShownOnReopen() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment settings = openSettings();
        // sliders, keys and the tap fractions in the loop are parallel arrays: index i pairs a bar
        // with its preference key and its tap position.
        int[] sliders = {R.id.scroll_settings_slider_1, R.id.scroll_settings_slider_2, R.id.scroll_settings_slider_3,
                R.id.scroll_settings_slider_4, R.id.scroll_settings_slider_5};
        String[] keys = {"keyPrefJPEGQuality", "keyPrefTTSScanningRate", "keyPrefTTSScanningPitch", "keyPrefTTSRate",
                "keyPrefTTSPitch"};
        int[] set = new int[sliders.length];
        for (int i = 0; i < sliders.length; i++) {
            SeekBar bar = (SeekBar) activity.findViewById(sliders[i]);
            int before = bar.getProgress();
            // Each bar gets its own fraction. assertNotEquals then proves that the tap moved the
            // bar rather than leaving it where it started.
            tap(bar, new float[] {0.2f, 0.3f, 0.7f, 0.9f, 0.1f}[i]);
            set[i] = bar.getProgress();
            assertNotEquals(before, set[i]);
            // The key is the failure message, and the default of -1 makes a missing preference
            // fail instead of matching.
            assertEquals(keys[i], set[i], PrefsHelper.getInt(keys[i], -1, app));
        }
        // Only the first slider, the one stored under keyPrefJPEGQuality, has its numeric label
        // checked.
        assertEquals(String.valueOf(set[0]), text(R.id.scroll_settings_slider_label_1));

        // Drawer row 3 leaves the settings screen, which also ends the fragment held in settings.
        drawer(3);
        // Leaving the screen shuts its speech engine down.
        assertTrue(shadowOf(settings.tts).isShutdown());
        // Reopening builds a new fragment, so the bar positions checked below can only come from
        // the stored values.
        openSettings();
        for (int i = 0; i < sliders.length; i++) {
            assertEquals(keys[i], set[i], ((SeekBar) activity.findViewById(sliders[i])).getProgress());
        }
        assertEquals(String.valueOf(set[0]), text(R.id.scroll_settings_slider_label_1));
    }

    @Test
    public void eachStoredValueShowsItsLabel() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment settings = openSettings();
        // On a fresh process the rows show 300 dpi, A4 and English.
        assertEquals("300 dpi", text(R.id.scroll_settings_row_1_value));
        assertEquals("A4", text(R.id.scroll_settings_row_3_value));
        assertEquals("English", text(R.id.scroll_settings_row_2_value));

        // A stored index i must show resolutions[i]. For example, 2 gives "230 dpi", the choice
        // the first test makes through the dialog.
        String[] resolutions = {"Automatic", "300 dpi", "230 dpi", "150 dpi"};
        for (int i = 0; i < resolutions.length; i++) {
            PrefsHelper.putInt("keyPrefScanResolution", i, app);
            // loadPreferences is called directly, so each stored value is re-read without
            // reopening the screen.
            settings.loadPreferences();
            assertEquals(resolutions[i], text(R.id.scroll_settings_row_1_value));
        }
        String[] sizes = {"A5", "A4", "US Letter"};
        for (int i = 0; i < sizes.length; i++) {
            PrefsHelper.putInt("keyPrefPDFPageSize", i, app);
            settings.loadPreferences();
            assertEquals(sizes[i], text(R.id.scroll_settings_row_3_value));
        }
    }

    // -- the user's hand

    private SettingsFragment openSettings() throws Exception {
        // Row 1 opens settings. The wait ends once the first settings row exists, and the fragment
        // is then taken from content_frame.
        drawer(1);
        TestPhone.waitFor(() -> activity.findViewById(R.id.scroll_settings_item_1) != null);
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void drawer(int row) throws Exception {
        shadowOf((ListView) activity.findViewById(R.id.list_drawer)).performItemClick(row);
        TestPhone.waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row, then the dialog's entry with that title. */
    private void choose(int row, String title) throws Exception {
        // Tapping the row opens the fragment's dialog. The fragment is looked up again so the wait
        // reads the dialog of the fragment that is currently shown.
        activity.findViewById(row).performClick();
        SettingsFragment settings =
                (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        TestPhone.waitFor(() -> settings.dialog.isShowing());
        // The dialog's entries are found as the first ListView in a depth-first search of its
        // decor view.
        ListView list = find(settings.dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each entry view is built fresh from the adapter with no view to reuse. Every one of
            // these dialogs labels its entries through R.id.language_name, page sizes and
            // resolutions included.
            View entry = list.getAdapter().getView(i, null, list);
            if (((TextView) entry.findViewById(R.id.language_name)).getText().toString().equals(title)) {
                // The click passes the built entry with position i and id i, then waits for the
                // dialog to close before returning.
                list.performItemClick(entry, i, i);
                TestPhone.waitFor(() -> !settings.dialog.isShowing());
                return;
            }
        }
        // Reached only when no entry's text equals the title.
        throw new AssertionError("no entry " + title);
    }

    /**
     * Depth-first search: the view itself if it is of the type, otherwise the first match among
     * its descendants in child order, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the bar at a fraction of its width, as a finger does. */
    private static void tap(SeekBar bar, float fraction) {
        // The fraction is applied to the track between the paddings. With 10 px of padding on each
        // side and a width of 120, fraction 0.5 gives x = 10 + 0.5 * 100 = 60. y is at half the
        // height.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up land on the same point, 50 ms apart, with no meta keys, which the bar
        // handles as a single tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
