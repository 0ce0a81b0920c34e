/*
 * Holds the database name and version and the column names of the single image table, and builds
 * or rebuilds that table for ImageDatabaseHelper. createTable runs when the database file is first
 * created. upgradeTable runs when the stored version is below DATABASE_VERSION; it drops and
 * recreates the table, so every stored row is lost on a version change.
 */
package com.pelmelix.apps.pocketscan.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ImageTableSchema {



        /**
         * Dates are stored as integer epoch milliseconds. Every column except textOCR is declared
         * not null, so an insert that leaves out any other column is rejected by SQLite.
         */
        public static void createTable(SQLiteDatabase database){
            database.execSQL("create table "
                    + ImageTableSchema.TABLE_NAME + "("
                    + ImageTableSchema.COLUMN_ID + " integer primary key autoincrement, "
                    + ImageTableSchema.COLUMN_DATE_SCANNED + " integer not null, "
                    + ImageTableSchema.COLUMN_DPI_RESOLUTION + " integer not null,"
                    + ImageTableSchema.COLUMN_IMAGE_PATH + " text not null,"
                    + ImageTableSchema.COLUMN_TEXT_OCR + " text,"
                    + ImageTableSchema.COLUMN_ORIGINAL_PATH + " text not null,"
                    + ImageTableSchema.COLUMN_ORIGINAL_HEIGHT + " integer not null,"
                    + ImageTableSchema.COLUMN_ORIGINAL_WIDTH + " integer not null,"
                    + ImageTableSchema.COLUMN_UPDATE_TIME + " integer not null,"
                    + ImageTableSchema.COLUMN_IDENTIFIER + " text not null,"
                    + ImageTableSchema.COLUMN_ROTATION + " integer not null,"
                    + ImageTableSchema.COLUMN_RECT_xCoord + " integer not null,"
                    + ImageTableSchema.COLUMN_RECT_yCoord + " integer not null,"
                    + ImageTableSchema.COLUMN_RECT_HEIGHT + " integer not null,"
                    + ImageTableSchema.COLUMN_RECT_WIDTH + " integer not null,"
                    + ImageTableSchema.COLUMN_THUMB_PATH + " text not null"
                    + ");");
        }

        public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion){
            Log.w(ImageTableSchema.class.getName(), "Upgrading database from version "
                    + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // IF EXISTS lets the drop succeed even when the table is missing; createTable then
            // builds it again from the current column list, with no rows carried over.
            database.execSQL("DROP TABLE IF EXISTS " + ImageTableSchema.TABLE_NAME);
            ImageTableSchema.createTable(database);
        }

    //Database info
    static final String DATABASE_NAME = "imagetable.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which here wipes
     * the table.
     */
    static final int DATABASE_VERSION = 1;

    //Table definitions
    public static final String TABLE_NAME = "image";
    /**
     * _id is the row-id column name that Android's cursor adapters expect; ImageDao and the
     * provider's single-row Uri both match on it.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_IDENTIFIER = "identifier";
    /**
     * Several column names differ from their constant names. bulkInsert in the provider spells
     * these names out literally in its SQL, so renaming a column here means changing that string
     * as well.
     */
    public static final String COLUMN_DATE_SCANNED = "createdAt";
    public static final String COLUMN_UPDATE_TIME = "updatedAt";
    public static final String COLUMN_DPI_RESOLUTION = "dpiResolution";
    public static final String COLUMN_TEXT_OCR = "textOCR";
    public static final String COLUMN_IMAGE_PATH = "imagePath";
    public static final String COLUMN_THUMB_PATH = "thumbnailPath";
    public static final String COLUMN_ORIGINAL_PATH = "originalPath";
    public static final String COLUMN_ORIGINAL_HEIGHT = "originalHeight";
    public static final String COLUMN_ORIGINAL_WIDTH = "originalWidth";
    public static final String COLUMN_ROTATION = "originalRotationDegrees";
    public static final String COLUMN_RECT_xCoord = "rectX";
    public static final String COLUMN_RECT_yCoord = "rectY";
    public static final String COLUMN_RECT_HEIGHT = "rectHeight";
    public static final String COLUMN_RECT_WIDTH = "rectWidth";

}
