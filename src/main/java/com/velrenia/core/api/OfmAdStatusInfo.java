/*
 * Read-only pairing of whether an ad is ready with that ad's cache info, set once by the
 * constructor and only read afterwards.
 */
package com.velrenia.core.api;

import com.velrenia.core.api.adinfo.ICacheAdInfo;

public class OfmAdStatusInfo {
    private boolean mIsReady;
    private ICacheAdInfo mCacheAdInfo;

    public OfmAdStatusInfo(boolean isReady, ICacheAdInfo cacheAdInfo) {
        mIsReady = isReady;
        mCacheAdInfo = cacheAdInfo;
    }

    public ICacheAdInfo getCacheAdInfo() {
        return mCacheAdInfo;
    }


    public boolean isReady() {
        return mIsReady;
    }

    @Override
    public String toString() {
        // Prints null in place of the cache info when none was given.
        return "OfmAdStatusInfo{" +
                "isReady=" + mIsReady +
                ", cacheAdInfo=" + (mCacheAdInfo != null ? mCacheAdInfo.toString() : "null") +
                '}';
    }
}
