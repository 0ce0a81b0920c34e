/*
 * Converts between ScannedDocument objects and rows of the image table, always going through the
 * content resolver at MyImageContentProvider.CONTENT_URI rather than opening the database
 * directly. insert flattens a document into ContentValues, getById and getByIdentifier rebuild a
 * document from the first matching row or return null, and updateByIdentifier stamps the update
 * time onto values the caller supplies. Both delete methods look a row up first, delete its image
 * and thumbnail files through ImageFiles, and only then remove the row, so the stored paths are
 * read while the row still exists. No state is kept between calls; every method is static and
 * takes a Context for the resolver.
 */
package com.pelmelix.apps.pocketscan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelmelix.apps.pocketscan.model2.ScannedDocument;
import com.pelmelix.apps.pocketscan.util.ImageFiles;

import java.util.ArrayList;
import java.util.Date;

public class ImageDao {

    /**
     * There are no fields to set up, and every method is static, so an instance is never needed to
     * use this class.
     */
    public ImageDao() {	}

    //inserts a single image row, taking a document object as a parameter
    public static Uri insert(ScannedDocument document, Context context){

        ContentValues values = new ContentValues();
        values.put(ImageTableSchema.COLUMN_DATE_SCANNED, document.getCaptureDate().getTime());
        values.put(ImageTableSchema.COLUMN_UPDATE_TIME, document.getModifiedDate().getTime());
        values.put(ImageTableSchema.COLUMN_DPI_RESOLUTION, document.getDpi());
        values.put(ImageTableSchema.COLUMN_IDENTIFIER, document.getIdTimestamp());
        values.put(ImageTableSchema.COLUMN_IMAGE_PATH, document.getImagePath());
        values.put(ImageTableSchema.COLUMN_ORIGINAL_HEIGHT, document.getOriginalHeight());
        values.put(ImageTableSchema.COLUMN_ORIGINAL_WIDTH, document.getOriginalWidth());
        values.put(ImageTableSchema.COLUMN_ORIGINAL_PATH, document.getOriginalPath());
        values.put(ImageTableSchema.COLUMN_TEXT_OCR, document.getOcrText());
        values.put(ImageTableSchema.COLUMN_THUMB_PATH, document.getThumbnailPath());
        values.put(ImageTableSchema.COLUMN_ROTATION, document.getRotation());
        values.put(ImageTableSchema.COLUMN_RECT_xCoord, document.getRectX());
        values.put(ImageTableSchema.COLUMN_RECT_yCoord, document.getRectY());
        values.put(ImageTableSchema.COLUMN_RECT_HEIGHT, document.getRectHeight());
        values.put(ImageTableSchema.COLUMN_RECT_WIDTH, document.getRectWidth());

        // The provider accepts only the plain collection Uri for inserts; a Uri carrying an id
        // segment makes it throw IllegalArgumentException.
        return context.getContentResolver().insert(MyImageContentProvider.CONTENT_URI, values);
    }


    //deletes the images with the given row ids, together with their image and thumbnail files
    public static void deleteByIds(ArrayList<Integer> idArrayList, Context context) {

        // Each id gets its own lookup, file deletion and delete call, with no transaction around
        // them, so an empty list does nothing and ids handled earlier stay deleted if a later step
        // throws.
        for (int i = 0; i < idArrayList.size(); i++) {
            String selection = ImageTableSchema.COLUMN_ID + "=?";
            String[] selectionArgs = {String.valueOf(idArrayList.get(i))};

            // The row is read before it is deleted so that its image and thumbnail paths are still
            // available to pass to ImageFiles.
            ScannedDocument sd = getById(String.valueOf(idArrayList.get(i)), context);
            ImageFiles.deleteBitmap(sd.getImagePath());
            ImageFiles.deleteBitmap(sd.getThumbnailPath());

            // The id is bound as a selection argument against the collection Uri, so the provider
            // runs its whole-table delete restricted by this _id condition.
            context.getContentResolver().delete(MyImageContentProvider.CONTENT_URI, selection, selectionArgs);
        }
    }

    /**
     * Follows the same sequence as deleteByIds but keyed by the identifier column. If several rows
     * share an identifier, getByIdentifier reads paths from only the first, while the delete call
     * removes every matching row.
     */
    public static void deleteByIdentifiers(ArrayList<String> identifierList, Context context) {

        for (int i = 0; i < identifierList.size(); i++) {
            String selection = ImageTableSchema.COLUMN_IDENTIFIER + "=?";
            String[] selectionArgs = {identifierList.get(i)};

            ScannedDocument sd = getByIdentifier(identifierList.get(i), context);
            ImageFiles.deleteBitmap(sd.getImagePath());
            ImageFiles.deleteBitmap(sd.getThumbnailPath());

            context.getContentResolver().delete(MyImageContentProvider.CONTENT_URI, selection, selectionArgs);
        }
    }



    /**
     * Looks up one row by its _id, passed as a string so it can be a bound selection argument, and
     * returns null when the resolver gives no cursor or the cursor has no row.
     */
    public static ScannedDocument getById(String idString, Context context) {
        String [] projection = {
                ImageTableSchema.COLUMN_ID,
                ImageTableSchema.COLUMN_DATE_SCANNED,
                ImageTableSchema.COLUMN_DPI_RESOLUTION,
                ImageTableSchema.COLUMN_IDENTIFIER,
                ImageTableSchema.COLUMN_IMAGE_PATH,
                ImageTableSchema.COLUMN_ORIGINAL_HEIGHT,
                ImageTableSchema.COLUMN_ORIGINAL_PATH,
                ImageTableSchema.COLUMN_ORIGINAL_WIDTH,
                ImageTableSchema.COLUMN_TEXT_OCR,
                ImageTableSchema.COLUMN_THUMB_PATH,
                ImageTableSchema.COLUMN_UPDATE_TIME,
                ImageTableSchema.COLUMN_ROTATION,
                ImageTableSchema.COLUMN_RECT_xCoord,
                ImageTableSchema.COLUMN_RECT_yCoord,
                ImageTableSchema.COLUMN_RECT_HEIGHT,
                ImageTableSchema.COLUMN_RECT_WIDTH,
        };

        ScannedDocument sd;
        // The projection names every column the ScannedDocument constructor reads; the provider
        // throws if a projection names any column outside its own list.
        Cursor cursor = context.getContentResolver().query(MyImageContentProvider.CONTENT_URI,
                projection,
                ImageTableSchema.COLUMN_ID + "=?",
                new String[]{idString},
                null);

        if (cursor != null) {
            // Only the first row is read; because _id is the primary key, at most one row can
            // match.
            if (cursor.moveToFirst()) {
                // Both dates are stored as epoch milliseconds, as written by insert, and are
                // rebuilt here with getLong.
                sd = new ScannedDocument(new Date(cursor.getLong(cursor.getColumnIndex(ImageTableSchema.COLUMN_DATE_SCANNED))),
                        new Date(cursor.getLong(cursor.getColumnIndex(ImageTableSchema.COLUMN_UPDATE_TIME))),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_DPI_RESOLUTION)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_IMAGE_PATH)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_TEXT_OCR)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_ORIGINAL_PATH)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_ORIGINAL_HEIGHT)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_ORIGINAL_WIDTH)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_IDENTIFIER)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_THUMB_PATH)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_ROTATION)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_RECT_xCoord)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_RECT_yCoord)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_RECT_HEIGHT)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_RECT_WIDTH)));
            } else {
                sd = null;
            }
            // The cursor is closed on both the match and no-match paths, after the values have
            // been copied into the document.
            cursor.close();
        } else {
            sd = null;
        }
        return sd;
    }

    /**
     * Works like getById but matches the identifier column, which the schema does not declare
     * unique, so when several rows share it only the first one the query returns is used.
     */
    public static ScannedDocument getByIdentifier(String idString, Context context) {
        String [] projection = {
                ImageTableSchema.COLUMN_ID,
                ImageTableSchema.COLUMN_DATE_SCANNED,
                ImageTableSchema.COLUMN_DPI_RESOLUTION,
                ImageTableSchema.COLUMN_IDENTIFIER,
                ImageTableSchema.COLUMN_IMAGE_PATH,
                ImageTableSchema.COLUMN_ORIGINAL_HEIGHT,
                ImageTableSchema.COLUMN_ORIGINAL_PATH,
                ImageTableSchema.COLUMN_ORIGINAL_WIDTH,
                ImageTableSchema.COLUMN_TEXT_OCR,
                ImageTableSchema.COLUMN_THUMB_PATH,
                ImageTableSchema.COLUMN_UPDATE_TIME,
                ImageTableSchema.COLUMN_ROTATION,
                ImageTableSchema.COLUMN_RECT_xCoord,
                ImageTableSchema.COLUMN_RECT_yCoord,
                ImageTableSchema.COLUMN_RECT_HEIGHT,
                ImageTableSchema.COLUMN_RECT_WIDTH,
        };

        ScannedDocument sd;
        Cursor cursor = context.getContentResolver().query(MyImageContentProvider.CONTENT_URI,
                projection,
                ImageTableSchema.COLUMN_IDENTIFIER + "=?",
                new String[]{idString},
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The constructor's argument order differs from the projection order; each value
                // is fetched by column name through getColumnIndex, so reordering the projection
                // does not change the result.
                sd = new ScannedDocument(new Date(cursor.getLong(cursor.getColumnIndex(ImageTableSchema.COLUMN_DATE_SCANNED))),
                        new Date(cursor.getLong(cursor.getColumnIndex(ImageTableSchema.COLUMN_UPDATE_TIME))),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_DPI_RESOLUTION)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_IMAGE_PATH)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_TEXT_OCR)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_ORIGINAL_PATH)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_ORIGINAL_HEIGHT)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_ORIGINAL_WIDTH)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_IDENTIFIER)),
                        cursor.getString(cursor.getColumnIndex(ImageTableSchema.COLUMN_THUMB_PATH)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_ROTATION)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_RECT_xCoord)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_RECT_yCoord)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_RECT_HEIGHT)),
                        cursor.getInt(cursor.getColumnIndex(ImageTableSchema.COLUMN_RECT_WIDTH)));
            } else {
                sd = null;
            }
            cursor.close();
        } else {
            sd = null;
        }
        return sd;
    }


    /**
     * Updates every row whose identifier matches, through the collection Uri; the caller decides
     * which columns go in values.
     */
    public static void updateByIdentifier(String idString, Context context, ContentValues values) {
        String selection = ImageTableSchema.COLUMN_IDENTIFIER + "=?";
        String[] selectionArgs = {idString};

        // The update time is written into the caller's own ContentValues object, which therefore
        // still holds updatedAt afterwards. For example, values holding only textOCR gain
        // updatedAt set to the current epoch milliseconds.
        values.put(ImageTableSchema.COLUMN_UPDATE_TIME, new Date().getTime());
        context.getContentResolver().update(MyImageContentProvider.CONTENT_URI, values, selection, selectionArgs);

    }

}
