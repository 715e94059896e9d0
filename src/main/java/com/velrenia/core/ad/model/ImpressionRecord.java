package com.velrenia.core.ad.model;

/**
 * Impression counts of one placement for one day and one hour.
 */
public final class ImpressionRecord {
    public String placementId;
    public int adType;
    public String day;
    public int dayCount;
    public String hour;
    public int hourCount;
    public long updateTime;
}
