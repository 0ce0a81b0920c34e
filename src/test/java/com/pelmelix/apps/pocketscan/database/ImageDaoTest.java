/*
 * Exercises ImageDao and MyImageContentProvider together through the application's
 * ContentResolver. scan() builds scans backed by real temporary image and thumbnail files, so
 * deletions can be seen on disk. values() builds raw rows with every column filled. The tests
 * cover a round trip of each field, updates that advance the modified date, and deletion by row id
 * and by identifier. They also cover row URIs narrowing query, update and delete, all-or-nothing
 * bulk inserts, and the refusal of unknown URIs, methods and projection columns.
 */
package com.pelmelix.apps.pocketscan.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelmelix.apps.pocketscan.model2.ScannedDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The storage API (ImageDao) and the provider under it, through the app's content resolver. */
@RunWith(RobolectricTestRunner.class)
public class ImageDaoTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void daoStoresReadsUpdatesAndDeletesScans() throws Exception {
        ScannedDocument first = scan("1001");
        ScannedDocument second = scan("1002");
        // insert returns the row URI, and its last segment is the numeric row id that getById and
        // deleteByIds take.
        Uri uri = ImageDao.insert(first, app);
        ImageDao.insert(second, app);
        ImageDao.insert(scan("1003"), app);

        ScannedDocument read = ImageDao.getById(uri.getLastPathSegment(), app);
        assertEquals("1001", read.getIdTimestamp());
        assertEquals(first.getCaptureDate(), read.getCaptureDate());
        assertEquals(first.getModifiedDate(), read.getModifiedDate());
        // The numbers 11 to 17 are all different, so a column stored or read into the wrong field
        // shows up as a mismatch. For example, swapped height and width would read back as 12, 11.
        assertEquals(Arrays.asList(300, first.getImagePath(), first.getOriginalPath(), first.getThumbnailPath(),
                        11, 12, 13, 14, 15, 16, 17),
                Arrays.asList(read.getDpi(), read.getImagePath(), read.getOriginalPath(), read.getThumbnailPath(),
                        read.getOriginalHeight(), read.getOriginalWidth(), read.getRotation(), read.getRectX(),
                        read.getRectY(), read.getRectHeight(), read.getRectWidth()));
        // scan() passes null for the OCR text, and it must come back null.
        assertNull(read.getOcrText());

        ContentValues text = new ContentValues();
        text.put(ImageTableSchema.COLUMN_TEXT_OCR, "recognised");
        // Only the text column is given, yet the modified date must still move forward. The check
        // below can see this because scan() dated the row a minute in the past.
        ImageDao.updateByIdentifier("1002", app, text);
        ScannedDocument updated = ImageDao.getByIdentifier("1002", app);
        assertEquals("recognised", updated.getOcrText());
        assertTrue(updated.getModifiedDate().after(second.getModifiedDate()));
        // The update must touch only the row with identifier 1002.
        assertNull(ImageDao.getByIdentifier("1001", app).getOcrText());

        // One row goes by its numeric id and one by identifier. Each delete also removes that
        // row's image and thumbnail files, while the untouched third row keeps its file.
        ImageDao.deleteByIds(new ArrayList<>(Arrays.asList(Integer.valueOf(uri.getLastPathSegment()))), app);
        ImageDao.deleteByIdentifiers(new ArrayList<>(Arrays.asList("1002")), app);
        assertNull(ImageDao.getByIdentifier("1001", app));
        assertNull(ImageDao.getByIdentifier("1002", app));
        assertFalse(new File(first.getImagePath()).exists());
        assertFalse(new File(second.getThumbnailPath()).exists());
        assertTrue(new File(ImageDao.getByIdentifier("1003", app).getImagePath()).exists());
    }

    @Test
    public void rowUriNamesOneRowForQueryUpdateAndDelete() throws Exception {
        Uri one = ImageDao.insert(scan("1"), app);
        Uri two = ImageDao.insert(scan("2"), app);

        // A row URI with no selection yields exactly that one row.
        try (Cursor c = resolver.query(two, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("2", c.getString(c.getColumnIndex(ImageTableSchema.COLUMN_IDENTIFIER)));
        }
        ContentValues values = new ContentValues();
        values.put(ImageTableSchema.COLUMN_TEXT_OCR, "x");
        // The selection is combined with the row id. Row one has identifier 1, so "identifier = 2"
        // matches nothing and 0 rows change, while the bare row URI changes 1.
        assertEquals(0, resolver.update(one, values, ImageTableSchema.COLUMN_IDENTIFIER + "=?", new String[] {"2"}));
        assertEquals(1, resolver.update(one, values, null, null));
        // Delete follows the same rule, so row two goes away only through its own URI.
        assertEquals(0, resolver.delete(one, ImageTableSchema.COLUMN_IDENTIFIER + "=?", new String[] {"2"}));
        assertEquals(1, resolver.delete(two, null, null));
        // Only row one is left, and it carries the text set by the bare update.
        try (Cursor c = resolver.query(MyImageContentProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("x", c.getString(c.getColumnIndex(ImageTableSchema.COLUMN_TEXT_OCR)));
        }
    }

    @Test
    public void bulkInsertAddsAllRowsOrNone() throws Exception {
        ContentValues[] rows = {values("b1"), values("b2")};
        // bulkInsert returns the number of rows added, here 2, and their values read back through
        // the DAO.
        assertEquals(2, resolver.bulkInsert(MyImageContentProvider.CONTENT_URI, rows));
        assertEquals("b2", ImageDao.getByIdentifier("b2", app).getIdTimestamp());
        assertEquals(Arrays.asList(300, 11, 17), Arrays.asList(ImageDao.getByIdentifier("b1", app).getDpi(),
                ImageDao.getByIdentifier("b1", app).getOriginalHeight(), ImageDao.getByIdentifier("b1", app).getRectWidth()));

        ContentValues incomplete = values("b4");
        // Leaving out the thumbnail path makes the second row of the next batch invalid.
        incomplete.remove(ImageTableSchema.COLUMN_THUMB_PATH);
        try {
            resolver.bulkInsert(MyImageContentProvider.CONTENT_URI, new ContentValues[] {values("b3"), incomplete});
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // b3 came before the bad row yet is absent, so a failing batch leaves none of its rows
        // behind.
        assertNull(ImageDao.getByIdentifier("b3", app));
    }

    @Test
    public void unknownUrisAndColumnsAreRefused() throws Exception {
        // A path the provider does not serve, and a row segment that is not a number.
        Uri other = Uri.parse("content://com.pelmelix.apps.pocketscan.database.MyImageContentProvider/other");
        Uri byName = Uri.withAppendedPath(MyImageContentProvider.CONTENT_URI, "abc");
        refused(() -> resolver.query(other, null, null, null, null), IllegalArgumentException.class);
        refused(() -> resolver.query(byName, null, null, null, null), IllegalArgumentException.class);
        refused(() -> resolver.insert(ContentUris.withAppendedId(MyImageContentProvider.CONTENT_URI, 1), values("u")),
                IllegalArgumentException.class);
        refused(() -> resolver.update(other, values("u"), null, null), IllegalArgumentException.class);
        refused(() -> resolver.delete(other, null, null), IllegalArgumentException.class);
        // bulkInsert on a row URI is refused with UnsupportedOperationException, unlike the other
        // calls, which throw IllegalArgumentException.
        refused(() -> resolver.bulkInsert(ContentUris.withAppendedId(MyImageContentProvider.CONTENT_URI, 1),
                new ContentValues[] {values("u")}), UnsupportedOperationException.class);
        // A projection naming a column outside the table is refused even when it also names a real
        // one.
        refused(() -> resolver.query(MyImageContentProvider.CONTENT_URI,
                new String[] {ImageTableSchema.COLUMN_ID, "secret"}, null, null, null), IllegalArgumentException.class);
        // Every column the app itself asks for passes the check.
        resolver.query(MyImageContentProvider.CONTENT_URI, new String[] {"_id", "createdAt", "dpiResolution",
                "identifier", "imagePath", "originalHeight", "originalPath", "originalWidth", "textOCR", "thumbnailPath",
                "updatedAt", "originalRotationDegrees", "rectX", "rectY", "rectHeight", "rectWidth"},
                null, null, null).close();
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * Requires the exact exception class, not a subclass. fail throws AssertionError, which is an
     * Error and not an Exception, so an accepted call escapes the catch and fails the test.
     */
    private static void refused(Call call, Class<? extends Exception> type) throws Exception {
        try {
            call.run();
            fail("accepted");
        } catch (Exception e) {
            assertEquals(type, e.getClass());
        }
    }

    /**
     * Real empty files are created in the app's files directory so the delete checks can see the
     * DAO remove them. The image file also serves as the original path.
     */
    private ScannedDocument scan(String identifier) throws Exception {
        File image = File.createTempFile("scan", ".png", app.getFilesDir());
        File thumb = File.createTempFile("scan", "_thumb.png", app.getFilesDir());
        // A minute in the past, so an update stamped with the current time is strictly later.
        Date date = new Date(System.currentTimeMillis() - 60000);
        return new ScannedDocument(date, date, 300, image.getPath(), null, image.getPath(), 11, 12, identifier,
                thumb.getPath(), 13, 14, 15, 16, 17);
    }

    /**
     * Fills every column, since the provider refuses a row with one left out. The numbers match
     * scan(), so the same checks apply: for example, b1 reads back dpi 300, height 11 and rect
     * width 17.
     */
    private static ContentValues values(String identifier) {
        ContentValues v = new ContentValues();
        v.put(ImageTableSchema.COLUMN_TEXT_OCR, "");
        v.put(ImageTableSchema.COLUMN_DATE_SCANNED, 1000L);
        v.put(ImageTableSchema.COLUMN_UPDATE_TIME, 1000L);
        v.put(ImageTableSchema.COLUMN_DPI_RESOLUTION, 300);
        v.put(ImageTableSchema.COLUMN_IMAGE_PATH, "/i.png");
        v.put(ImageTableSchema.COLUMN_ORIGINAL_PATH, "/o.png");
        v.put(ImageTableSchema.COLUMN_THUMB_PATH, "/t.png");
        v.put(ImageTableSchema.COLUMN_IDENTIFIER, identifier);
        v.put(ImageTableSchema.COLUMN_ORIGINAL_HEIGHT, 11);
        v.put(ImageTableSchema.COLUMN_ORIGINAL_WIDTH, 12);
        v.put(ImageTableSchema.COLUMN_ROTATION, 13);
        v.put(ImageTableSchema.COLUMN_RECT_xCoord, 14);
        v.put(ImageTableSchema.COLUMN_RECT_yCoord, 15);
        v.put(ImageTableSchema.COLUMN_RECT_HEIGHT, 16);
        v.put(ImageTableSchema.COLUMN_RECT_WIDTH, 17);
        return v;
    }
}
