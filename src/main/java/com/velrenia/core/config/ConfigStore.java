package com.velrenia.core.config;

import android.content.Context;

import com.velrenia.core.load.AdConstants;
import com.velrenia.core.stats.PrefsHelper;

/**
 * Keeps the last strategy fetched for each app key in the preferences, so a new start can use it
 * before any fetch.
 */
public final class ConfigStore {
    private final Context context;

    private ConfigStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConfigStore getStore(Context context) {
        return new ConfigStore(context);
    }

    /**
     * The stored strategy for the app key, or null when none is stored.
     */
    public AdConfig loadConfig(String appKey) {
        return AdConfig.parseCached(PrefsHelper.getString(context, AdConstants.STRATEGY_KEY, appKey, ""));
    }

    public void saveConfig(String appKey, String strategyJson) {
        PrefsHelper.putString(context, AdConstants.STRATEGY_KEY, appKey, strategyJson);
    }
}
