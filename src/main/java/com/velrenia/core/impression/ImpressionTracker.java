/*
 * Counts ad impressions per placement for the current day and hour, stored through
 * ImpressionStore. The day key is formatted as "yyyyMMdd" and the hour key as "yyyyMMddHH".
 * countImpression loads the record for those keys, restarts or increments each counter, and saves
 * it. findRecord and listRecords query the store with keys built the same way. getInstance keeps
 * the first context it is given.
 */
package com.velrenia.core.impression;

import android.content.Context;
import android.text.TextUtils;

import com.velrenia.core.ad.model.ImpressionRecord;
import com.velrenia.core.stats.thread.ThreadPoolManager;
import com.velrenia.core.ad.store.ImpressionStore;
import com.velrenia.core.ad.store.StoreFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class ImpressionTracker {

    private static ImpressionTracker instance;

    public ImpressionStore store;
    public Context context;

    /**
     * The hour key extends the day key with two hour digits, so the two keys change together at
     * midnight.
     */
    public SimpleDateFormat dayFormat;
    public SimpleDateFormat hourFormat;

    private ImpressionTracker(Context context) {
        // The context passed in is used as is, for both the store and the field.
        this.store = ImpressionStore.create(StoreFactory.create(context));
        this.context = context;
        dayFormat = new SimpleDateFormat("yyyyMMdd");
        hourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    /**
     * Only the first call's context is used; later arguments are ignored once the instance exists.
     */
    public static ImpressionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ImpressionTracker(context);
        }
        return instance;
    }

    private void saveToday() {
        // The day key is written on a pool thread, so the caller does not wait for the store.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                store.saveDay(dayFormat.format(new Date(System.currentTimeMillis())));
            }
        });
    }

    public final ImpressionRecord findRecord(String ofmPlacementId) {
        long now = System.currentTimeMillis();
        final String day = dayFormat.format(new Date(now));
        final String hour = hourFormat.format(new Date(now));
        return store.query(ofmPlacementId, day, hour);
    }

    /**
     * Passes the offset through to the store together with the current day and hour keys.
     */
    public final List<ImpressionRecord> listRecords(int offset) {
        long now = System.currentTimeMillis();
        final String day = dayFormat.format(new Date(now));
        final String hour = hourFormat.format(new Date(now));
        return store.list(offset, day, hour);
    }

    /**
     * placementId is the key records are stored and looked up under. Example: the third impression
     * within one hour gives hourCount 3. The first impression after midnight gives dayCount 1 and
     * hourCount 1.
     */
    public final void countImpression(String adType, String placementId) {
        long now = System.currentTimeMillis();
        String day = dayFormat.format(new Date(now));
        final String hour = hourFormat.format(new Date(now));
        // adType must be a decimal integer string; otherwise parseInt throws before any record is
        // read or saved.
        final int formatType = Integer.parseInt(adType);
        long currentTimeMillis = System.currentTimeMillis();
        String today = dayFormat.format(new Date(currentTimeMillis));
        String currentHour = hourFormat.format(new Date(currentTimeMillis));
        ImpressionRecord record = store.query(placementId, today, currentHour);
        if (record == null) {
            // no record stored yet, create a new one
            record = new ImpressionRecord();
            // Type and placement are set only on a new record; an existing record keeps the values
            // it was stored with.
            record.adType = formatType;
            record.placementId = placementId;
        }
        // reset the counter when the day changed, otherwise increment it
        if (!TextUtils.equals(day, record.day)) {
            // Example: a record stored for today with dayCount 4 becomes 5; one stored for an
            // earlier day restarts at 1.
            record.dayCount = 1;
            record.day = day;
        } else {
            record.dayCount++;
        }

        // The hour is compared separately from the day, so a new hour within the same day keeps
        // increasing dayCount while hourCount restarts at 1.
        if (!TextUtils.equals(hour, record.hour)) {
            record.hourCount = 1;
            record.hour = hour;
        } else {
            record.hourCount++;
        }

        record.updateTime = now;
        // Saved on the calling thread, unlike saveToday, which writes on a pool thread.
        store.save(record);

    }
}
