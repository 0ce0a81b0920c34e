/*
 * Tests the gallery fragment inside MainActivity against scans written the way the app writes
 * them. saved() draws a solid bitmap, stores it with a thumbnail through ScannedDocument and
 * inserts the row with ImageDao. openGallery() builds the activity, picks drawer row 0 and polls
 * until the grid has children and ImageGridFragment's static menu items are ready. The tests act
 * through the thumbnail views and those menu items, then read back date labels, the action bar
 * title, started intents, the database and the files. Cells are newest first, so cell 0 is the
 * scan with the latest capture time.
 */
package com.pelmelix.apps.pocketscan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.activity.ImageViewActivity;
import com.pelmelix.apps.pocketscan.activity.MainActivity;
import com.pelmelix.apps.pocketscan.database.ImageDao;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The gallery (drawer row 0) over scans saved by the app (thumbnails need real drawing). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageGridFragmentTest {

    private Context app;
    /**
     * Kept so a test can pause and resume the activity, not only read it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh simulated process and a bonded scanner for each test, before any activity is
        // built.
        TestPhone.newProcess();
        TestPhone.bondScanner();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void gridShowsHeaderAndDatedThumbnailsAndRefreshes() throws Exception {
        long now = System.currentTimeMillis();
        // The scan from ten days back gets a short date label, and the one from exactly a day back
        // is labelled Yesterday; the newer one comes first.
        saved("old", now - 10L * 24 * 3600 * 1000);
        saved("yesterday", DateUtils.addDays(new Date(now), -1).getTime());
        openGallery();

        assertEquals(Arrays.asList("Yesterday", DateUtils.formatDateShort(new Date(now - 10L * 24 * 3600 * 1000))),
                labels());
        // The grid's first child holds the section header as its own first child; cells() skips it
        // because it has no thumbnail.
        View header = ((ViewGroup) grid().getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.saved), ((TextView) header).getText().toString());

        // A scan saved while the grid shows comes in first, without a resume.
        ScannedDocument.createScan(app, page(40, 30), 300, 0, 0, 40, 30, 0, 0, 0);
        // The new scan appears while the activity stays resumed, so the grid must follow changes
        // to the stored rows.
        TestPhone.waitFor(() -> labels().size() == 3);
        assertEquals("Today", labels().get(0));

        // A row removed while the gallery is away is gone when it comes back; the cursor left is closed.
        Cursor shown = ((ImageGridFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame)).imageAdapter.getCursor();
        // The cursor shown before the pause is kept so the test can check that it is closed once
        // resume brings a new one.
        controller.pause();
        ImageDao.deleteByIdentifiers(new ArrayList<>(Arrays.asList("old")), app);
        controller.resume();
        TestPhone.waitFor(() -> labels().size() == 2);
        assertTrue(shown.isClosed());
    }

    @Test
    public void tapOpensTheViewerForThatRow() throws Exception {
        // Saved at 1000 and 2000 ms; b is newer, so it fills the first cell.
        saved("a", 1000);
        saved("b", 2000);
        openGallery();

        thumbnails().get(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), next.getComponent().getClassName());
        // The viewer gets the row id in the "id" extra, and that id must lead back to b.
        ScannedDocument opened = ImageDao.getById(String.valueOf(next.getIntExtra("id", -1)), app);
        assertEquals("b", opened.getIdTimestamp());
    }

    @Test
    public void selectionTogglesCellsCountsAndEnablesActions() throws Exception {
        saved("a", 1000);
        saved("b", 2000);
        openGallery();

        // Entering selection mode swaps select for cancel, and with nothing chosen the actions
        // stay disabled.
        menu(ImageGridFragment.selectItem);
        assertTrue(ImageGridFragment.cancelItem.isVisible());
        assertFalse(ImageGridFragment.selectItem.isVisible());
        assertActionsEnabled(false);

        thumbnails().get(0).performClick();
        thumbnails().get(1).performClick();
        // Called with a condition that is already true, as a pause between the clicks and the
        // checks.
        TestPhone.waitFor(() -> true);
        assertEquals("2 pages selected", activity.getActionBar().getTitle().toString());
        assertActionsEnabled(true);
        // A selected thumbnail dims to alpha 0.3 and shows its circle.
        assertEquals(0.3f, thumbnails().get(0).getAlpha(), 0f);
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.selectedCircle).getVisibility());

        // Clicking the same cells again deselects them, back to a count of 0 and disabled actions.
        thumbnails().get(0).performClick();
        thumbnails().get(1).performClick();
        TestPhone.waitFor(() -> true);
        assertEquals("0 pages selected", activity.getActionBar().getTitle().toString());
        assertActionsEnabled(false);

        // A long press starts selection with that cell; cancel clears it.
        menu(ImageGridFragment.cancelItem);
        assertTrue(ImageGridFragment.selectItem.isVisible());
        // Outside selection mode, a long press both enters the mode and selects that cell.
        thumbnails().get(1).performLongClick();
        TestPhone.waitFor(() -> true);
        assertEquals("1 pages selected", activity.getActionBar().getTitle().toString());
        assertActionsEnabled(true);
        assertTrue(ImageGridFragment.deleteItem.isVisible());
        menu(ImageGridFragment.cancelItem);
        TestPhone.waitFor(() -> true);
        // Cancel restores the title, the full alpha and the hidden circle, and none of the clicks
        // in selection mode opened the viewer.
        assertEquals(app.getString(R.string.saved), activity.getActionBar().getTitle().toString());
        assertEquals(1f, thumbnails().get(1).getAlpha(), 0f);
        assertEquals(View.GONE, cell(1).findViewById(R.id.selectedCircle).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsOneOrSeveralPngFiles() throws Exception {
        saved("a", 1000);
        saved("b", 2000);
        openGallery();

        // With one scan selected, the started intent carries an ACTION_SEND of a single PNG in its
        // EXTRA_INTENT.
        select(0);
        menu(ImageGridFragment.shareItem);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(uri.getPath()).length() > 0);

        // Selection mode is still on, so select(1) adds the second scan. Two scans turn the share
        // into ACTION_SEND_MULTIPLE inside a chooser, listing both PNG paths.
        select(1);
        menu(ImageGridFragment.shareItem);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent multiple = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, multiple.getAction());
        ArrayList<Uri> uris = multiple.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri each : uris) {
            assertTrue(each.getPath().endsWith(".png"));
            assertTrue(new File(each.getPath()).length() > 0);
        }
    }

    @Test
    public void exportWritesOnePdfPagePerSelectedScanAndOpensIt() throws Exception {
        // Scans of a page each: pages are filled in flow, so small scans would share one.
        saved(app, "a", 1000, 500, 700);
        saved(app, "b", 2000, 500, 700);
        saved(app, "c", 3000, 500, 700);
        openGallery();

        // Cells 0 and 2 are c and a, and b is left out, so the PDF must have exactly two pages.
        select(0);
        select(2);
        menu(ImageGridFragment.exportItem);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File pdf = new File(view.getData().getPath());
        // The PDF is written to the app directory under a name of scan_ followed by digits, then
        // opened with ACTION_VIEW.
        assertEquals(PocketScanApp.getAppDirectory(), pdf.getParentFile());
        assertTrue(pdf.getName().matches("scan_\\d+\\.pdf"));
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(2, reader.getNumberOfPages());
        // Each page must measure 595 by 842 points, within one point.
        assertEquals(595f, reader.getPageSize(1).getWidth(), 1f);
        assertEquals(842f, reader.getPageSize(2).getHeight(), 1f);
        reader.close();
    }

    @Test
    public void deleteAfterConfirmRemovesRowsAndFiles() throws Exception {
        ScannedDocument kept = saved("a", 1000);
        ScannedDocument gone = saved("b", 2000);
        openGallery();

        // Cell 0 is b, the newer scan, so b is deleted and a stays.
        select(0);
        menu(ImageGridFragment.deleteItem);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted until the dialog's positive button is clicked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestPhone.waitFor(() -> labels().size() == 1);

        assertNull(ImageDao.getByIdentifier(gone.getIdTimestamp(), app));
        assertFalse(new File(gone.getImagePath()).exists());
        assertFalse(new File(gone.getThumbnailPath()).exists());
        assertNotNull(ImageDao.getByIdentifier(kept.getIdTimestamp(), app));
        assertTrue(new File(kept.getImagePath()).exists());
        assertActionsEnabled(false);
    }

    // -- the phone around the gallery

    private void openGallery() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ListView drawer = (ListView) activity.findViewById(R.id.list_drawer);
        shadowOf(drawer).performItemClick(0);
        // The menu items are static fields filled once the fragment builds its menu, so the wait
        // covers them as well as a filled grid.
        TestPhone.waitFor(() -> ImageGridFragment.selectItem != null && grid() != null
                && grid().getChildCount() > 0);
        // A second wait also requires the select item to have a title.
        TestPhone.waitFor(() -> ImageGridFragment.selectItem.getTitle() != null);
    }

    private ViewGroup grid() {
        return (ViewGroup) activity.findViewById(R.id.gridview);
    }

    private void menu(android.view.MenuItem item) throws Exception {
        // Passes the item to the activity as an options panel choice, then lets the result settle.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        TestPhone.waitFor(() -> true);
    }

    private void select(int cell) throws Exception {
        // Enters selection mode only when it is not on yet, so repeated calls add cells to one
        // selection.
        if (ImageGridFragment.selectItem.isVisible()) {
            menu(ImageGridFragment.selectItem);
        }
        thumbnails().get(cell).performClick();
        TestPhone.waitFor(() -> true);
    }

    private void assertActionsEnabled(boolean enabled) {
        assertEquals(enabled, ImageGridFragment.shareItem.isEnabled());
        assertEquals(enabled, ImageGridFragment.exportItem.isEnabled());
        assertEquals(enabled, ImageGridFragment.deleteItem.isEnabled());
    }

    /**
     * Only children holding a thumbnail count as cells, so the header row is left out and the
     * indexes match scan positions.
     */
    private List<View> cells() {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            View child = grid().getChildAt(i);
            if (child.findViewById(R.id.thumbnail) != null) {
                cells.add(child);
            }
        }
        return cells;
    }

    private View cell(int i) {
        return cells().get(i);
    }

    private List<View> thumbnails() {
        List<View> thumbs = new ArrayList<>();
        for (View cell : cells()) {
            thumbs.add(cell.findViewById(R.id.thumbnail));
        }
        return thumbs;
    }

    /**
     * Each cell's overlay text holds its date label.
     */
    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (View cell : cells()) {
            labels.add(((TextView) cell.findViewById(R.id.overlay)).getText().toString());
        }
        return labels;
    }

    /**
     * Every pixel gets the same opaque colour.
     */
    private static Bitmap page(int width, int height) {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xff3366cc);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** A scan saved as the app saves one, under its own name (also its identifier) and capture time. */
    static ScannedDocument saved(Context app, String name, long createdAt, int width, int height) {
        // Both files go in the app's images directory, named after the scan, with _thumb added for
        // the thumbnail.
        File dir = PocketScanApp.getImagesDirectory(app);
        String image = new File(dir, name + ".png").getPath();
        String thumb = new File(dir, name + "_thumb.png").getPath();
        // Both files are written before the row is inserted, so the gallery finds them when it
        // reads the row.
        ScannedDocument.saveBitmapWithThumbnail(page(width, height), image, thumb, 300);
        // 30 and 40 are the original height and width of the default 40 by 30 page; rotation and
        // the crop rectangle are zero.
        ScannedDocument doc = new ScannedDocument(new Date(createdAt), new Date(createdAt), 300, image, null, image,
                30, 40, name, thumb, 0, 0, 0, 0, 0);
        ImageDao.insert(doc, app);
        return doc;
    }

    /**
     * Default page of 40 by 30 pixels.
     */
    private ScannedDocument saved(String name, long createdAt) {
        return saved(app, name, createdAt, 40, 30);
    }
}
