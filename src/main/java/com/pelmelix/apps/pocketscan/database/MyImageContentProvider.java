/*
 * Exposes the image table through a content provider, so callers such as ImageDao reach SQLite
 * only via ContentResolver. A UriMatcher routes each Uri into one of two cases: the collection
 * Uri, which works on the whole table under the caller's selection, or the collection Uri plus a
 * numeric row id, which adds an _id condition. The database is opened through ImageDatabaseHelper
 * inside each call. Every write calls notifyChange on the Uri it received, so cursors that query
 * registered with setNotificationUri learn about the change. insert and bulkInsert accept only the
 * collection Uri, and bulkInsert writes its whole batch inside one transaction.
 */
package com.pelmelix.apps.pocketscan.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public class MyImageContentProvider extends ContentProvider {

    /**
     * Created in onCreate. Calling getWritableDatabase on it opens or creates the file, which runs
     * the helper's onCreate or onUpgrade, at the first call that needs the database.
     */
    private ImageDatabaseHelper dbHelper;

    private static final String AUTHORITY = "com.pelmelix.apps.pocketscan.database.MyImageContentProvider";

    private static final String TASKS = "todos";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TASKS);

    private static final UriMatcher URI_MATCHER;

    /**
     * These are the codes URI_MATCHER returns for the two registered paths; their values only need
     * to be distinct.
     */
    private static final int MULTIPLE_TASKS = 10;

    private static final int SINGLE_TASK = 20;

    static {
        // NO_MATCH is returned for any Uri not added below, which sends each method to its default
        // branch and an exception.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, TASKS, MULTIPLE_TASKS);
        URI_MATCHER.addURI(AUTHORITY, TASKS + "/#", SINGLE_TASK); // "#" matches a numeric row id
    }

    public boolean onCreate() {
        // Only the helper is built here; no database work happens until a query or write calls
        // getWritableDatabase.
        dbHelper = new ImageDatabaseHelper(getContext());
        return false;
    }

    public Cursor query(Uri uri, String[] projection, String selection
            , String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Validation runs before Uri matching, so an unknown column throws even with a valid Uri;
        // a null projection skips the check and returns all columns.
        checkProjection(projection);
        queryBuilder.setTables(ImageTableSchema.TABLE_NAME);
        switch (URI_MATCHER.match(uri)) {
            case MULTIPLE_TASKS:
                break;
            case SINGLE_TASK:
                queryBuilder.appendWhere(ImageTableSchema.COLUMN_ID + "=" + uri.getLastPathSegment());
                //uri.getLastPathSegment() is the int id
            break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registering the Uri lets the notifyChange calls in the write methods reach observers of
        // this cursor, so they can refetch.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    public String getType(Uri uri) {
        // No MIME type is reported for either Uri form.
        return null;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id;
        switch (uriType) {
            case MULTIPLE_TASKS:
                // db.insert returns the new row id, or -1 if the row could not be written, and the
                // returned Uri carries that number as its last segment.
                id = db.insert(ImageTableSchema.TABLE_NAME, null, values);
                getContext().getContentResolver().notifyChange(uri, null);
                return Uri.parse(CONTENT_URI + "/" + id);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType) {
            case MULTIPLE_TASKS:
                // A null selection here deletes every row in the table.
                rowsDeleted = db.delete(ImageTableSchema.TABLE_NAME, selection, selectionArgs);
                break;
            case SINGLE_TASK:
                String idStr = uri.getLastPathSegment();
                if(TextUtils.isEmpty(selection)){
                    rowsDeleted = db.delete(ImageTableSchema.TABLE_NAME, ImageTableSchema.COLUMN_ID + "=" + idStr, null);
                } else {
                    rowsDeleted = db.delete(ImageTableSchema.TABLE_NAME, ImageTableSchema.COLUMN_ID + "=" + idStr + " and " + selection, selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null); //register new deletion, so loader can see it
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriType = URI_MATCHER.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriType) {
            case MULTIPLE_TASKS:
                // As with delete, a null selection here updates every row.
                rowsUpdated = db.update(ImageTableSchema.TABLE_NAME, values, selection, selectionArgs);
                break;
            case SINGLE_TASK:
                String idStr = uri.getLastPathSegment();
                // The same two-way choice as in delete: _id alone, or _id combined with the
                // caller's selection and its bound arguments.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated =
                            db.update(ImageTableSchema.TABLE_NAME,
                                    values,
                                    ImageTableSchema.COLUMN_ID + "=" + idStr,
                                    null);
                } else {
                    rowsUpdated =
                            db.update(ImageTableSchema.TABLE_NAME,
                                    values,
                                    ImageTableSchema.COLUMN_ID + "=" + idStr
                                            + " and "
                                            + selection,
                                    selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null); //register new update, so loader can see it
        return rowsUpdated;
    }


    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        // Column names are spelled out literally and _id is left out so autoincrement assigns it.
        // Each ? position matches a bind index below; for example, index 1 is textOCR and index 15
        // is originalPath.
        String sqlString = "insert into " + ImageTableSchema.TABLE_NAME + "(textOCR,createdAt,dpiResolution,imagePath,originalHeight,originalWidth,updatedAt,identifier,thumbnailPath,originalRotationDegrees,rectX,rectY,rectHeight,rectWidth,originalPath) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        int uriType = URI_MATCHER.match(uri);
        switch (uriType){
            case MULTIPLE_TASKS:
                int returnCount = 0;
                SQLiteStatement stmt = null;
                // One transaction covers the whole batch. setTransactionSuccessful is reached only
                // if every execute succeeds; otherwise endTransaction in the finally block rolls
                // back, and no row of the batch is kept.
                sqlDB.beginTransaction();
                try {
                    stmt = sqlDB.compileStatement(sqlString);
                    for (ContentValues value : values) {
                        // Every value is bound as text through getAsString; SQLite's integer
                        // affinity on the numeric columns turns strings such as 300 back into
                        // integers when they are stored.
                        stmt.bindString(1, value.getAsString(ImageTableSchema.COLUMN_TEXT_OCR));
                        stmt.bindString(2, value.getAsString(ImageTableSchema.COLUMN_DATE_SCANNED));
                        stmt.bindString(3, value.getAsString(ImageTableSchema.COLUMN_DPI_RESOLUTION));
                        stmt.bindString(4, value.getAsString(ImageTableSchema.COLUMN_IMAGE_PATH));
                        stmt.bindString(5, value.getAsString(ImageTableSchema.COLUMN_ORIGINAL_HEIGHT));
                        stmt.bindString(6, value.getAsString(ImageTableSchema.COLUMN_ORIGINAL_WIDTH));
                        stmt.bindString(7, value.getAsString(ImageTableSchema.COLUMN_UPDATE_TIME));
                        stmt.bindString(8, value.getAsString(ImageTableSchema.COLUMN_IDENTIFIER));
                        stmt.bindString(9, value.getAsString(ImageTableSchema.COLUMN_THUMB_PATH));
                        stmt.bindString(10, value.getAsString(ImageTableSchema.COLUMN_ROTATION));
                        stmt.bindString(11, value.getAsString(ImageTableSchema.COLUMN_RECT_xCoord));
                        stmt.bindString(12, value.getAsString(ImageTableSchema.COLUMN_RECT_yCoord));
                        stmt.bindString(13, value.getAsString(ImageTableSchema.COLUMN_RECT_HEIGHT));
                        stmt.bindString(14, value.getAsString(ImageTableSchema.COLUMN_RECT_WIDTH));
                        stmt.bindString(15, value.getAsString(ImageTableSchema.COLUMN_ORIGINAL_PATH));
                        stmt.execute();
                    }
                    sqlDB.setTransactionSuccessful();
                    // The count is the array length, and it is set only after the transaction is
                    // marked successful, so an exception leaves the method before any count is
                    // returned.
                    returnCount = values.length;
                } finally {
                    if (stmt != null) {
                        stmt.close();
                    }
                    sqlDB.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri, null); //register new insert, so loader can see it

                return returnCount;
            default:
                throw new UnsupportedOperationException("unsupported uri: " + uri);
        }
    }


    /**
     * Columns are compared as sets, so order and duplicates in the projection do not matter; a
     * single name outside this list, such as a misspelled column, makes the whole query throw.
     */
    private void checkProjection(String[] projection) {
        String[] available = {
                ImageTableSchema.COLUMN_DATE_SCANNED,
                ImageTableSchema.COLUMN_DPI_RESOLUTION,
                ImageTableSchema.COLUMN_IMAGE_PATH,
                ImageTableSchema.COLUMN_TEXT_OCR,
                ImageTableSchema.COLUMN_ORIGINAL_HEIGHT,
                ImageTableSchema.COLUMN_ORIGINAL_WIDTH,
                ImageTableSchema.COLUMN_UPDATE_TIME,
                ImageTableSchema.COLUMN_IDENTIFIER,
                ImageTableSchema.COLUMN_THUMB_PATH,
                ImageTableSchema.COLUMN_ORIGINAL_PATH,
                ImageTableSchema.COLUMN_ROTATION,
                ImageTableSchema.COLUMN_RECT_xCoord,
                ImageTableSchema.COLUMN_RECT_yCoord,
                ImageTableSchema.COLUMN_RECT_HEIGHT,
                ImageTableSchema.COLUMN_RECT_WIDTH,
                ImageTableSchema.COLUMN_ID,
        };

        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
        }
    }
}
