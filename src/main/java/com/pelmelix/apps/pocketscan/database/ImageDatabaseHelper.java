package com.pelmelix.apps.pocketscan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ImageDatabaseHelper extends SQLiteOpenHelper {

    public ImageDatabaseHelper(Context context) {
        // Raising DATABASE_VERSION makes onUpgrade run on an existing database, and that drops all
        // stored rows.
        super(context, ImageTableSchema.DATABASE_NAME, null, ImageTableSchema.DATABASE_VERSION);
    }

    @Override //only called once when database created for first time
    public void onCreate(SQLiteDatabase database) {
        ImageTableSchema.createTable(database);
    }

    @Override //called when the stored database has an older version; recreates the table
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion){
        ImageTableSchema.upgradeTable(database, oldVersion, newVersion);
    }
}
