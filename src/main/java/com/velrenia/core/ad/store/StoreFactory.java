/*
 * Opens the SDK's own SQLite file and creates its impression and meta tables on first open;
 * ImpressionStore takes the returned helper.
 */
package com.velrenia.core.ad.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SDK's SQLite database, creating its tables on first use.
 */
public final class StoreFactory extends SQLiteOpenHelper {
    private static final String DB_NAME = "ofm_sdk.db";
    /**
     * The schema is at version 1; onUpgrade runs only when this number is raised.
     */
    private static final int DB_VERSION = 1;

    private StoreFactory(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static SQLiteOpenHelper create(Context context) {
        // Uses the application context, so the helper does not hold an activity.
        return new StoreFactory(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // placement_id is the primary key, which is what lets ImpressionStore replace a
        // placement's row on save.
        db.execSQL("CREATE TABLE " + ImpressionStore.TABLE + " (placement_id TEXT PRIMARY KEY, ad_type INTEGER,"
                + " day TEXT, day_count INTEGER, hour TEXT, hour_count INTEGER, update_time INTEGER)");
        db.execSQL("CREATE TABLE " + ImpressionStore.META_TABLE + " (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
