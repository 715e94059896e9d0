/*
 * Holds runtime SDK configuration: caller-supplied custom rules, privacy switches, a flag set, and
 * identifiers cached in fields and persisted through PrefsHelper. Identifier getters load lazily
 * from preferences using OfmSdk's context, and setters write through to both field and
 * preferences, so that context must exist before either is used. recordInitTime stores the
 * first-ever init time and derives from it the count of calendar days of use.
 */
package com.velrenia.core.load;

import android.text.TextUtils;

import com.velrenia.core.stats.PrefsHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkConfig {
    private long usedDays = 0L;
    private String upId;
    private String excSysId;
    private String excBkId;
    private Map<String, Boolean> flags;
    private long initTime = 0L;
    private ConcurrentHashMap<String, Object> customRules = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Object> switches = new ConcurrentHashMap<>(5);

    /**
     * Returns null, not an empty array, when there is no flag map or it is empty.
     */
    private synchronized String[] getFlagKeys() {
        if (flags != null) {
            Set<String> keys = flags.keySet();
            int size = keys.size();
            if (size > 0) {
                String[] result = new String[size];
                keys.toArray(result);
                return result;
            }
        }
        return null;
    }

    public final void setGdprSwitch(boolean enabled) {
        // Stored as Boolean under fixed keys; getSwitches hands out this same live map, not a
        // copy.
        switches.put("app_gdpr_switch", enabled);
    }

    public final void setCoppaSwitch(boolean enabled) {
        switches.put("app_coppa_switch", enabled);
    }

    public final void setCcpaSwitch(boolean enabled) {
        switches.put("app_ccpa_switch", enabled);
    }

    public final String getSubChannel() {
        // Any stored object is turned into text with toString, and a missing key yields an empty
        // string; getUserId and getChannel follow the same rule.
        Object value = customRules.get("sub_channel");
        if (value != null) {
            return value.toString();
        }
        return "";
    }


    public final String getUserId() {
        Object value = customRules.get("user_id");
        if (value != null) {
            return value.toString();
        }
        return "";
    }




    public final String getUpId() {
        // An empty cached value counts as not loaded, so preferences are read again on each call
        // until a non-empty id is present.
        if (TextUtils.isEmpty(upId)) {
            upId = PrefsHelper.getString(OfmSdk.getInstance().getContext(), "anythink_sdk", "UP_ID", "");
        }
        return upId;
    }


    public final String getExcSysId() {
        if (TextUtils.isEmpty(excSysId)) {
            excSysId = PrefsHelper.getString(OfmSdk.getInstance().getContext(), "exc_log", "exc_sys", "");
        }
        return excSysId;
    }

    public final String getExcBkId() {
        if (TextUtils.isEmpty(excBkId)) {
            excBkId = PrefsHelper.getString(OfmSdk.getInstance().getContext(), "exc_log", "exc_bk", "");
        }
        return excBkId;
    }



    /**
     * usedDays counts calendar days inclusively from the local day start of the first init to
     * today's: a first init at 23:00 and a call at 01:00 the next day are one 86400000 ms day
     * apart, giving 2.
     */
    public final void recordInitTime() {
        long nowTime = System.currentTimeMillis();
        initTime = PrefsHelper.getLong(OfmSdk.getInstance().getContext(), AdConstants.SDK_KEY, "OFM_INIT_TIME", 0L);
        // Zero means no first-init time was ever saved, so this call's time becomes it and is
        // persisted; later calls keep the stored value.
        if (initTime == 0L) {
            initTime = nowTime;
            PrefsHelper.putLong(OfmSdk.getInstance().getContext(), AdConstants.SDK_KEY, "OFM_INIT_TIME", initTime);
        }
        // days since the first init, counting the first day as 1
        usedDays = (toDayStart(nowTime) - toDayStart(initTime)) / 86400000L + 1;
    }




    public final long getUsedDays() {
        return usedDays;
    }

    public final long getInitTime() {
        return initTime;
    }

    public final ConcurrentHashMap<String, Object> getSwitches() {
        return switches;
    }

    /**
     * Like getSwitches, this hands out the live map, so callers' changes alter this configuration.
     */
    public final ConcurrentHashMap<String, Object> getCustomRules() {
        return customRules;
    }

    public final String getChannel() {
        Object value = customRules.get("channel");
        if (value != null) {
            return value.toString();
        }
        return "";
    }



    /**
     * Replaces rather than merges: the old rules are cleared first, and a null argument leaves the
     * rules empty.
     */
    public final void setCustomRules(Map<String, Object> rules) {
        customRules.clear();
        if (rules != null) {
            customRules.putAll(rules);
        }


    }

    public final void setUpId(String upId) {
        PrefsHelper.putString(OfmSdk.getInstance().getContext(), "anythink_sdk", "UP_ID", upId);
        this.upId = upId;
    }


    public final void setExcBkId(String excId) {
        this.excBkId = excId;
        PrefsHelper.putString(OfmSdk.getInstance().getContext(), "exc_log", "exc_bk", excId);
    }

    public final void setExcSysId(String excId) {
        this.excSysId = excId;
        PrefsHelper.putString(OfmSdk.getInstance().getContext(), "exc_log", "exc_sys", excId);
    }

    /**
     * Rebuilds the map from the given names, with duplicates collapsing into one key; a null array
     * clears it so that hasFlag answers false.
     */
    private synchronized void setFlags(String... flags) {
        if (flags != null) {
            this.flags = new HashMap<String, Boolean>();
            for (String flag : flags) {
                this.flags.put(flag, true);
            }
        } else {
            this.flags = null;
        }
    }

    public final synchronized boolean hasFlag(String flag) {
        if (flags == null) {
            return false;
        }
        return flags.containsKey(flag);
    }

    /**
     * Truncates a millisecond timestamp to midnight of the same calendar day in the device's
     * default time zone.
     */
    private static long toDayStart(long date) {
        //noinspection deprecation
        Date targetDate = new Date(date);
        //noinspection deprecation
        return new Date(targetDate.getYear(), targetDate.getMonth(), targetDate.getDate()).getTime();
    }
}
