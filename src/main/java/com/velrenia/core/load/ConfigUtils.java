/*
 * Looks up the adapter class name that the config lists for an ad format, returning null in place
 * of an empty name.
 */
package com.velrenia.core.load;

import android.text.TextUtils;

import com.velrenia.core.config.AdConfig;

public final class ConfigUtils {

    /**
     * 获取当前广告类型对应的适配器
     */
    public static String getConfigValue(AdConfig config, String formatName) {
        String className = config.getAdapterClassValue(formatName);
        if (!TextUtils.isEmpty(className)) {
            return className;
        }

        return null;
    }
}
