/*
 * Resolves the app, da and tk endpoint addresses. A non-empty address from the strategy wins;
 * otherwise the system property is used, or the built-in default when the property is unset.
 * getAppUrl loads the strategy from ConfigStore under the app key, while the da and tk getters use
 * the config OfmSdk holds. The singleton holds no state, since every getter is static.
 */
package com.velrenia.core.ad;

import android.text.TextUtils;

import com.velrenia.core.config.AdConfig;
import com.velrenia.core.config.ConfigStore;
import com.velrenia.core.load.OfmSdk;

public final class AdUrls {

    /**
     * System properties that, when set, replace the built-in addresses used before a strategy
     * names its own.
     */
    public static final String APP_URL_PROPERTY = "velrenia.app.url";
    public static final String DA_URL_PROPERTY = "velrenia.da.url";
    public static final String TK_URL_PROPERTY = "velrenia.tk.url";

    private static AdUrls instance;

    private AdUrls() {
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * object.
     */
    public synchronized static AdUrls getInstance() {
        if (instance == null) {
            instance = new AdUrls();
        }
        return instance;
    }

    public static String getAppUrl() {
        ConfigStore store = ConfigStore.getStore(OfmSdk.getInstance().getContext());
        AdConfig config = store.loadConfig(OfmSdk.getInstance().getAppKey());
        if (config != null) {
            // Example: a strategy whose stat address is empty falls back to the property value, or
            // to the default when the property is not set.
            return valueOrDefault(config.getStatAddress(), System.getProperty(APP_URL_PROPERTY, "https://mmapi.mediation.example/v1/open/app"));
        }
        // Without a strategy the property or default is returned unchanged.
        return passThrough(System.getProperty(APP_URL_PROPERTY, "https://mmapi.mediation.example/v1/open/app"));
    }

    public static String getDaUrl() {
        AdConfig config = OfmSdk.getInstance().getConfig();
        if (config != null) {
            return valueOrDefault(config.getDaAddress(), System.getProperty(DA_URL_PROPERTY, "https://mmda.mediation.example/v1/open/da"));
        }
        return passThrough(System.getProperty(DA_URL_PROPERTY, "https://mmda.mediation.example/v1/open/da"));
    }

    public static String getTkUrl() {
        AdConfig config = OfmSdk.getInstance().getConfig();
        if (config != null) {
            return valueOrDefault(config.getTkAddress(), System.getProperty(TK_URL_PROPERTY, "https://mmtk.mediation.example/v1/open/mm/tk"));
        }
        return passThrough(System.getProperty(TK_URL_PROPERTY, "https://mmtk.mediation.example/v1/open/mm/tk"));
    }

    private static String passThrough(String url) {
        OfmSdk.getInstance();
        return url;
    }

    /**
     * A null or empty url gives def; any other value is returned as is.
     */
    private static String valueOrDefault(String url, String def) {
        OfmSdk.getInstance();
        if (TextUtils.isEmpty(url)) {
            return def;
        }
        return url;
    }
}
