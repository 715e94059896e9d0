/*
 * Keeps one row of impression counts per placement in the SQLite tables StoreFactory creates, plus
 * the last-seen day in the meta table. Every method is synchronized on the store, so calls through
 * one instance never overlap. Reads take the caller's current day and hour, so a stale count comes
 * back as 0.
 */
package com.velrenia.core.ad.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.velrenia.core.ad.model.ImpressionRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of impression counts per placement. A read for another day or hour than the stored one
 * gives that count as 0.
 */
public final class ImpressionStore {
    static final String TABLE = "impression";
    static final String META_TABLE = "meta";
    /**
     * The order here fixes the cursor indexes that read() uses, 0 to 6.
     */
    private static final String COLUMNS = "placement_id, ad_type, day, day_count, hour, hour_count, update_time";

    private final SQLiteOpenHelper helper;

    private ImpressionStore(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static ImpressionStore create(SQLiteOpenHelper helper) {
        return new ImpressionStore(helper);
    }

    /**
     * Remembers the day the counts were last looked at.
     */
    public synchronized void saveDay(String day) {
        ContentValues values = new ContentValues();
        values.put("name", "day");
        values.put("value", day);
        // The meta table's name column is its primary key, so each call replaces the one "day"
        // row.
        helper.getWritableDatabase().insertWithOnConflict(META_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized ImpressionRecord query(String placementId, String day, String hour) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT " + COLUMNS + " FROM " + TABLE + " WHERE placement_id = ?", new String[]{placementId})) {
            // Gives null when the placement has no row; it does not create one.
            return cursor.moveToFirst() ? read(cursor, day, hour) : null;
        }
    }

    /**
     * Every placement's record, most recently updated first, from the offset on.
     */
    public synchronized List<ImpressionRecord> list(int offset, String day, String hour) {
        List<ImpressionRecord> records = new ArrayList<>();
        // In SQLite, LIMIT -1 means no limit, so all rows from the offset on are returned; an
        // offset of 0 returns every row.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE
                + " ORDER BY update_time DESC LIMIT -1 OFFSET ?", new String[]{String.valueOf(offset)})) {
            while (cursor.moveToNext()) {
                records.add(read(cursor, day, hour));
            }
        }
        return records;
    }

    public synchronized void save(ImpressionRecord record) {
        ContentValues values = new ContentValues();
        values.put("placement_id", record.placementId);
        values.put("ad_type", record.adType);
        values.put("day", record.day);
        values.put("day_count", record.dayCount);
        values.put("hour", record.hour);
        values.put("hour_count", record.hourCount);
        values.put("update_time", record.updateTime);
        // placement_id is the table's primary key, so saving a placement again replaces its whole
        // row rather than adding one.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static ImpressionRecord read(Cursor cursor, String day, String hour) {
        ImpressionRecord record = new ImpressionRecord();
        record.placementId = cursor.getString(0);
        record.adType = cursor.getInt(1);
        record.day = cursor.getString(2);
        // For example, a stored day "A" with day_count 5, read with day "B", gives dayCount 0,
        // while record.day still says "A".
        record.dayCount = TextUtils.equals(day, record.day) ? cursor.getInt(3) : 0;
        record.hour = cursor.getString(4);
        record.hourCount = TextUtils.equals(hour, record.hour) ? cursor.getInt(5) : 0;
        record.updateTime = cursor.getLong(6);
        return record;
    }
}
