/*
 * Base for one ad format adapter. The host calls innerLoadAd, which stores the load listener and
 * the "plid" placement id and then hands off to the subclass's loadMediationAd; the subclass later
 * reports through mLoadListener. Showing goes through innerShow, which sets mEventListener and
 * then calls show. Status checks go through innerCheckAdStatus, which fills the subclass's
 * checkAdStatus result with this tracker's tracking info. The SDK handle comes from the init
 * adapter registered under this ad's mediation id, and two helpers post work to the main thread or
 * a background pool.
 */
package com.velrenia.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrenia.core.ad.model.AdTrackingInfo;
import com.velrenia.core.api.adinfo.IBaseAdInfo;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.adapter.BaseAdTracker;
import com.velrenia.core.load.AdapterRegistry;
import com.velrenia.core.util.ThreadHelper;

import java.util.Map;

public abstract class OfmBaseFormatAdapter extends BaseAdTracker {

    /**
     * Set per load by innerLoadAd and cleared by releaseLoadResource; code that calls it must
     * check for null, since a load may finish after release.
     */
    public OfmAdapterLoadListener mLoadListener;

    public OfmAdapterEventListener mEventListener;

    /**
     * Starts empty; innerLoadAd overwrites it with the "plid" server extra, which makes it null
     * when that key is missing.
     */
    private String mMediationPlacementId = "";

    /**
     * Returns the data of the loaded ad. The default returns an empty, unfilled {@link ICacheAdInfo};
     * subclasses may override it to report the loaded ad.
     *
     * @return ICacheAdInfo instance
     */
    public ICacheAdInfo checkAdStatus() {
        return new EmptyCacheAdInfo();
    }

    /**
     * 是否已经加载到广告
     *
     * @return whether load ad successful or not
     */
    public abstract boolean isAdReady();

    /**
     * it should do something like release all resource that it had created or held.
     */
    public abstract void destroy();

    public final void releaseLoadResource() {
        // Load callbacks that arrive later find no listener and are dropped; the event listener is
        // kept.
        mLoadListener = null;
    }

    public OfmBaseInitAdapter getInitManager() {
        // The mediation id is appended to "" to form the registry's String key.
        return AdapterRegistry.getInstance().getInitAdapter(getOfmAdTrackingInfo().getMediationId() + "");
    }

    /**
     * 获取mediation平台的广告位id
     */
    public String getMediationPlacementId() {
        return mMediationPlacementId;
    }

    public abstract void loadMediationAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> notificationExtras);

    /**
     * Does nothing by default; the Max banner adapter does not override it and exposes its view
     * through getBannerView instead.
     */
    public void show(Activity activity, ViewGroup container) {

    }

    public View getBannerView() {

        return null;
    }

    public final void setEventListener(OfmAdapterEventListener eventListener) {
        mEventListener = eventListener;
    }

    public final void innerLoadAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras,
                                  Map<String, Object> notificationExtras, OfmAdapterLoadListener listener) {
        mLoadListener = listener;
        try {
            // A non-String value throws ClassCastException, which is swallowed and leaves the
            // earlier id in place; a null serverExtras is swallowed the same way.
            mMediationPlacementId = (String) serverExtras.get("plid");
        } catch (Throwable e) {
        }

        // The listener and placement id are stored first, because the subclass reads both while
        // loading.
        loadMediationAd(context, serverExtras, localExtras, notificationExtras);
    }

    public final ICacheAdInfo innerCheckAdStatus() {
        // The default EmptyCacheAdInfo ignores the tracking info and stays unfilled.
        return (ICacheAdInfo) checkAdStatus().fillData(getOfmAdTrackingInfo());
    }

    public final void innerShow(Activity activity, ViewGroup container, OfmAdapterEventListener eventListener) {
        // Replaces any listener set earlier, including one set through setEventListener.
        mEventListener = eventListener;

        show(activity, container);
    }

    public final void runOnMainThread(Runnable r) {
        ThreadHelper.getInstance().runOnMainThread(r);
    }

    public final void runOnThreadPool(Runnable r) {
        ThreadHelper.getInstance().postBackground(r);
    }

    /**
     * Stands for "no ad": every getter returns null, 0, or -1 for the mediation id, and fillData
     * returns this unchanged, so hasFillData stays false.
     */
    public final class EmptyCacheAdInfo implements ICacheAdInfo {
        @Override
        public String getOfmAdFormat() {
            return null;
        }

        @Override
        public String getOfmPlacementId() {
            return null;
        }

        @Override
        public double getRevenue() {
            return 0;
        }

        @Override
        public String getCurrency() {
            return null;
        }


        @Override
        public String getCountry() {
            return null;
        }

        @Override
        public int getNetworkFirmId() {
            return 0;
        }

        @Override
        public String getNetworkFirmName() {
            return null;
        }

        @Override
        public String getNetworkPlacementId() {
            return null;
        }

        @Override
        public String getMediationPlacementId() {
            return null;
        }

        @Override
        public int getMediationId() {
            return -1;
        }

        @Override
        public String getScenarioId() {
            return null;
        }

        @Override
        public String getOriginJsonString() {
            return null;
        }

        @Override
        public IBaseAdInfo fillData(AdTrackingInfo adTrackingInfo) {
            return this;
        }

        @Override
        public boolean hasFillData() {
            return false;
        }
    }

}
