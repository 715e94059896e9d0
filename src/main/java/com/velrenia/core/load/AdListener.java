/*
 * A callback base class whose methods have empty bodies, so an app subclass overrides only the
 * events it needs; AdEventForwarder calls these methods with ad info already filled from its
 * tracking info.
 */
package com.velrenia.core.load;

import com.velrenia.core.api.adinfo.IAdInfo;

/**
 * 广告事件回调
 */
public abstract class AdListener {

    /**
     * 广告展示回调
     */
    public void onAdShow(IAdInfo adInfo) {
    }

    /**
     * 广告点击回调
     */
    public void onAdClick(IAdInfo adInfo) {

    }

    /**
     * 广告关闭回调
     */
    public void onAdClose(IAdInfo adInfo) {

    }

    public void onAdReward(IAdInfo adInfo) {
    }

    public void onAdVideoStart(IAdInfo adInfo) {
    }

    public void onAdVideoPlayFail(String errorCode, String errorMsg) {
    }

    public void onAdVideoEnd(IAdInfo adInfo) {
    }

    public void onAdRefresh(IAdInfo adInfo) {

    }
}
