/*
 * Builds an ad configuration from a JSON string and exposes its values through getters. parseJson
 * reads the top-level values and turns the app info, placement info and adapter class objects into
 * maps. Only when a logger object is present does it also fill the tracking, data and TCP
 * settings. parseCached does the same and marks the result as coming from cache. Lookup helpers
 * re-parse single entries of those maps on demand, toJson writes a small subset back out, and all
 * JSON key names come from the nested ConfigKeys class.
 */
package com.velrenia.core.config;

import android.text.TextUtils;

import com.velrenia.core.stats.JsonMapParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instances are normally built by parseJson or parseCached; the constructor alone leaves every
 * parsed field at its declared default, including null maps and null addresses.
 */
public final class AdConfig {
  /**
   * The app and placement info as parsed, which toJson writes back.
   */
  private String appInfoJson = null;
  private String placementInfoJson = null;
  /**
   * Filled by parseJson from the app info text; getAppInfoMap looks up one entry and re-parses its
   * string form.
   */
  public Map<String, Object> appInfoMap;
  /**
   * Same as appInfoMap for placement info, read through getPlacementMap and getPlacementIntValue.
   */
  public Map<String, Object> placementInfoMap;
  /**
   * Adapter class names keyed by adapter; getAdapterClassValue falls back to the key "init" for an
   * empty name.
   */
  public Map<String, Object> adapterClassMap;
  /**
   * Values of the "custom" object, kept with their JSON types via opt; null when the key is
   * missing or JSON null.
   */
  public Map<String, Object> customMap;
  /**
   * Object.hashCode as text, since the class does not override hashCode; set in the constructor.
   */
  public String configId;
  // region Fields
  private boolean fromCache = false;
  private int mediationId;
  private int transactionType;
  private int sessionType;
  /**
   * Read with optLong from st_vt, 0 when missing; toJson does not write it back.
   */
  private long statVersion;
  private String statAddress = "";
  private String adSourceId;
  private int ccpaSwitch;
  private int coppaSwitch;
  /**
   * tkIlrdSwitch, tkSwitch and daSwitch default to 1 only while no logger object has been parsed;
   * once one exists, optInt gives 0 for a missing key, so a logger object without tk_sw sets
   * tkSwitch to 0.
   */
  private int tkIlrdSwitch = 1;
  private int tkSwitch = 1;
  private String tkAddress;
  private String cnTkAddress;
  private int tkMaxAmount;
  private long tkInterval;
  private int daSwitch = 1;
  private String daAddress;
  private String cnDaAddress;
  private int daMaxAmount;
  private long daInterval;
  private String tcpDomain;
  private String cnTcpDomain;
  private int tcpPort;
  private int cnTcpPort;
  private int tcpType = 0;
  /**
   * parseJson does not read adType, adTimeout, adWaitTime, expireTime or logAddress, so a parsed
   * config keeps null or 0 for them.
   */
  private String adType;
  private int adTimeout;
  private int adWaitTime;
  private int expireTime;
  private String logAddress;
  /**
   * These three maps hold string values; daNotKeysFt and daRtKeysFt are null when their key is
   * missing, JSON null or not parseable.
   */
  private Map<String, String> daNotKeysFt;
  private Map<String, String> daRtKeysFt;
  private Map<String, String> tkNoTFt;
  private long strategyUpdateTime;
  private String tcpRate;
  /**
   * Keeps "" unless the top-level preinit key holds a non-null value.
   */
  private String preInit = "";
  private int priority;
  /**
   * renderUrl and clickUrl are not read from JSON either and stay null.
   */
  private String renderUrl;
  private String clickUrl;
  // endregion

  public AdConfig() {
    configId = String.valueOf(hashCode());
  }

  private Map<String, Object> getCustom() {
    return customMap;
  }

  private String getCnTkAddress() {
    return cnTkAddress;
  }

  private String getCnDaAddress() {
    return cnDaAddress;
  }

  private String getCnTcpDomain() {
    return cnTcpDomain;
  }

  private int getCnTcpPort() {
    return cnTcpPort;
  }

  private String getRenderUrl() {
    return renderUrl;
  }

  private String getClickUrl() {
    return clickUrl;
  }

  private int getCcpaSwitch() {
    return ccpaSwitch;
  }

  private int getCoppaSwitch() {
    return coppaSwitch;
  }

  private void setTkAddress(String tkAddress) {
    this.tkAddress = tkAddress;
  }

  private void setDaAddress(String daAddress) {
    this.daAddress = daAddress;
  }

  public final int getTkIlrdSwitch() {
    return tkIlrdSwitch;
  }

  public final Map<String, String> getDaRtKeysFt() {
    return daRtKeysFt;
  }

  public final String getDaAddress() {
    return daAddress;
  }

  public final String getPreInit() {
    return preInit;
  }

  public final int getPriority() {
    return priority;
  }

  /**
   * Writes the mediation, transaction and session values plus this config's app and placement
   * info. Either of those two is left out if it is not valid JSON; any other failure returns an
   * empty string.
   */
  public final String toJson() {
    try {
      JSONObject jsonObject = new JSONObject();
      // mediation_id, tid and sid are written from the parsed values, so a config built only by
      // the constructor writes 0 for each.
      jsonObject.put(ConfigKeys.mediationId, mediationId);
      jsonObject.put(ConfigKeys.getTransactionId(), transactionType);
      jsonObject.put(ConfigKeys.getSessionId(), sessionType);
      // A missing app_info key leaves appInfoJson as "" from optString, which is not valid JSON,
      // so app_info is dropped from the output while the other keys stay.
      try {
        jsonObject.put(ConfigKeys.appInfo, new JSONObject(appInfoJson));
      } catch (Throwable t) {
        t.printStackTrace();
      }
      try {
        jsonObject.put(ConfigKeys.placementInfo, new JSONObject(placementInfoJson));
      } catch (Throwable t) {
        t.printStackTrace();
      }
      return jsonObject.toString();
    } catch (Throwable t) {
      return "";
    }
  }

  public final String getAdSourceId() {
    return adSourceId;
  }

  /**
   * Returns the entry under key as its own map by re-parsing its toString text. A missing key
   * makes get return null and the toString throw, so the result is an empty HashMap, the same as
   * when appInfoMap is null.
   */
  public final Map<String, Object> getAppInfoMap(String key) {
    try {
      if (appInfoMap != null) {
        return JsonMapParser.parseMap(appInfoMap.get(key).toString());
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return new HashMap<>(4);
  }

  /**
   * Mirrors getAppInfoMap for placement info, with the same empty-map result on a null map or
   * missing key.
   */
  public final Map<String, Object> getPlacementMap(String key) {
    try {
      if (placementInfoMap != null) {
        return JsonMapParser.parseMap(placementInfoMap.get(key).toString());
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return new HashMap<>(4);
  }

  /**
   * Reads unit_id from the placement entry for placementId; the result is -1 unless the parsed
   * value is an Integer, so a Long, a Double or a String such as "5" also gives -1.
   */
  public final int getPlacementIntValue(String placementId) {
    Map<String, Object> map = getPlacementMap(placementId);
    int ret = -1;
    if (map != null && map.containsKey(ConfigKeys.unitId)
        && map.get(ConfigKeys.unitId) instanceof Integer) {
      // The instanceof check above guards this cast, so it cannot throw ClassCastException.
      ret = (Integer) map.get(ConfigKeys.unitId);
    }
    return ret;
  }

  /**
   * Returns "" when the map is null, when the name has no entry (the get is null and toString
   * throws) or on any other failure; a null or empty adapter name is looked up as "init".
   */
  public final String getAdapterClassValue(String adapter) {
    if (adapterClassMap == null) {
      return "";
    }
    if (TextUtils.isEmpty(adapter)) {
      adapter = "init";
    }
    try {
      return adapterClassMap.get(adapter).toString();
    } catch (Throwable t) {
      return "";
    }
  }

  public final int getTkSwitch() {
    return tkSwitch;
  }

  public final int getDaSwitch() {
    return daSwitch;
  }

  public final Map<String, String> getTkNoTFt() {
    return tkNoTFt;
  }

  public final String getConfigId() {
    return configId;
  }

  public final boolean isFromCache() {
    return fromCache;
  }

  public final long getStrategyUpdateTime() {
    return strategyUpdateTime;
  }

  public final String getTcpRate() {
    return tcpRate;
  }

  public final int getTcpType() {
    return tcpType;
  }

  public final String getTcpDomain() {
    return tcpDomain;
  }

  public final int getTcpPort() {
    return tcpPort;
  }

  public final int getDaMaxAmount() {
    return daMaxAmount;
  }

  public final long getDaInterval() {
    return daInterval;
  }

  public final int getTkMaxAmount() {
    return tkMaxAmount;
  }

  public final String getAdType() {
    return adType;
  }

  public final int getAdTimeout() {
    return adTimeout;
  }

  public final int getAdWaitTime() {
    return adWaitTime;
  }

  public final int getExpireTime() {
    return expireTime;
  }

  public final String getLogAddress() {
    return logAddress;
  }

  public final Map<String, String> getDaNotKeysFt() {
    return daNotKeysFt;
  }

  public final String getStatAddress() {
    return statAddress;
  }

  private void setDaMaxAmount(int daMaxAmount) {
    this.daMaxAmount = daMaxAmount;
  }

  private void setTkIlrdSwitch(int tkIlrdSwitch) {
    this.tkIlrdSwitch = tkIlrdSwitch;
  }

  private void setTcpRate(String tcpRate) {
    this.tcpRate = tcpRate;
  }

  private void setTcpDomain(String tcpDomain) {
    this.tcpDomain = tcpDomain;
  }

  private void setCnTkAddress(String cnTkAddress) {
    this.cnTkAddress = cnTkAddress;
  }

  private void setCnDaAddress(String cnDaAddress) {
    this.cnDaAddress = cnDaAddress;
  }

  private void setCnTcpDomain(String cnTcpDomain) {
    this.cnTcpDomain = cnTcpDomain;
  }

  private void setAdType(String adType) {
    this.adType = adType;
  }

  private void setRenderUrl(String renderUrl) {
    this.renderUrl = renderUrl;
  }

  private void setClickUrl(String clickUrl) {
    this.clickUrl = clickUrl;
  }

  private void setLogAddress(String logAddress) {
    this.logAddress = logAddress;
  }

  private void setPreInit(String preInit) {
    this.preInit = preInit;
  }

  private void setAdSourceId(String adSourceId) {
    this.adSourceId = adSourceId;
  }

  public final String getTkAddress() {
    return tkAddress;
  }

  public final long getTkInterval() {
    return tkInterval;
  }

  /**
   * Returns null for an empty or null string or when parseJson fails; otherwise the same config
   * with fromCache set.
   */
  public static AdConfig parseCached(String jsonConfig) {
    if (TextUtils.isEmpty(jsonConfig)) {
      return null;
    }
    try {
      AdConfig config = parseJson(jsonConfig);
      if (config != null) {
        config.fromCache = true;
      }
      return config;
    } catch (Throwable t) {
      return null;
    }
  }

  /**
   * Returns null for an empty or null string, or when any step outside the inner catches throws,
   * such as top-level text that is not a JSON object.
   */
  public static AdConfig parseJson(String jsonConfig) {
    if (TextUtils.isEmpty(jsonConfig)) {
      return null;
    }
    try {
      AdConfig adConfig = new AdConfig();
      JSONObject jsonObject = new JSONObject(jsonConfig);
      // optInt and optLong give 0 and optString gives "" for a missing key, so absent top-level
      // values do not fail the parse.
      adConfig.mediationId = jsonObject.optInt(ConfigKeys.mediationId);
      adConfig.transactionType = jsonObject.optInt(ConfigKeys.getTransactionId());
      adConfig.sessionType = jsonObject.optInt(ConfigKeys.getSessionId());
      adConfig.adSourceId = jsonObject.optString(ConfigKeys.adSourceId);
      adConfig.statVersion = jsonObject.optLong(ConfigKeys.getStatVersion());
      adConfig.appInfoJson = jsonObject.optString(ConfigKeys.appInfo);
      adConfig.placementInfoJson = jsonObject.optString(ConfigKeys.placementInfo);
      // Each map is built from the text kept just above, and toJson later re-parses that same text
      // when writing.
      adConfig.appInfoMap = JsonMapParser.parseMap(adConfig.appInfoJson);
      adConfig.placementInfoMap = JsonMapParser.parseMap(adConfig.placementInfoJson);
      // adapter_class has no stored text; only its map is kept.
      adConfig.adapterClassMap = JsonMapParser.parseMap(jsonObject.optString(ConfigKeys.getAdapterClass()));
      adConfig.statAddress = jsonObject.optString(ConfigKeys.getStatAddress());
      adConfig.ccpaSwitch = jsonObject.optInt(ConfigKeys.getCcpaSwitch());
      adConfig.coppaSwitch = jsonObject.optInt(ConfigKeys.getCoppaSwitch());
      adConfig.strategyUpdateTime = jsonObject.optLong(ConfigKeys.strategyUpdateTime, 0);
      // optJSONObject gives null when logger is absent or not an object, and then every
      // logger-derived field, including the TCP settings, keeps its declared default.
      JSONObject loggerJson = jsonObject.optJSONObject(ConfigKeys.getLogger());
      if (loggerJson != null) {
        adConfig.tkIlrdSwitch = loggerJson.optInt(ConfigKeys.getTkIlrdSwitch());
        adConfig.tkSwitch = loggerJson.optInt(ConfigKeys.getTkSwitch());
        adConfig.tkAddress = loggerJson.optString(ConfigKeys.getTkAddress());
        adConfig.cnTkAddress = loggerJson.optString(ConfigKeys.getCnTkAddress());
        adConfig.tkMaxAmount = loggerJson.optInt(ConfigKeys.getTkMaxAmount());
        adConfig.tkInterval = loggerJson.optLong(ConfigKeys.getTkInterval());
        adConfig.daSwitch = loggerJson.optInt(ConfigKeys.getDaSwitch());
        adConfig.daAddress = loggerJson.optString(ConfigKeys.getDaAddress());
        adConfig.cnDaAddress = loggerJson.optString(ConfigKeys.getCnDaAddress());
        adConfig.daMaxAmount = loggerJson.optInt(ConfigKeys.getDaMaxAmount());
        adConfig.daInterval = loggerJson.optLong(ConfigKeys.getDaInterval());


        // isNull is true for a missing key or JSON null, and both give a null map. Otherwise
        // optString returns either the string or a nested object's JSON text, so both forms parse.
        // Every value is stored as a string, and text that is not a JSON object also gives null.
        if (loggerJson.isNull(ConfigKeys.getDaNotKeysFt())) {
          adConfig.daNotKeysFt = null;
        } else {
          try {
            JSONObject json = new JSONObject(loggerJson.optString(ConfigKeys.getDaNotKeysFt()));
            Iterator<String> keyIterator = json.keys();
            // A fresh map per parse, so each config owns its own map.
            HashMap<String, String> dataMap = new HashMap<>();
            while (keyIterator.hasNext()) {
              String key = keyIterator.next();
              dataMap.put(key, json.optString(key));
            }
            adConfig.daNotKeysFt = dataMap;
          } catch (Throwable t) {
            adConfig.daNotKeysFt = null;
          }
        }

        if (loggerJson.isNull(ConfigKeys.getDaRtKeysFt())) {
          adConfig.daRtKeysFt = null;
        } else {
          try {
            JSONObject json = new JSONObject(loggerJson.optString(ConfigKeys.getDaRtKeysFt()));
            Iterator<String> keyIterator = json.keys();
            HashMap<String, String> dataMap = new HashMap<>();
            while (keyIterator.hasNext()) {
              String key = keyIterator.next();
              dataMap.put(key, json.optString(key));
            }
            adConfig.daRtKeysFt = dataMap;
          } catch (Throwable t) {
            adConfig.daRtKeysFt = null;
          }
        }

        // Unlike the two maps above there is no isNull check: a missing key yields "", which fails
        // to parse, and the empty catch leaves tkNoTFt null on this new instance.
        try {
          JSONObject json = new JSONObject(loggerJson.optString(ConfigKeys.getTkNoTFt()));
          Iterator<String> keyIterator = json.keys();
          HashMap<String, String> dataMap = new HashMap<>();
          while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            dataMap.put(key, json.optString(key));
          }
          adConfig.tkNoTFt = dataMap;
        } catch (Throwable t) { }
        adConfig.tcpDomain = loggerJson.optString(ConfigKeys.getTcpDomain());
        adConfig.cnTcpDomain = loggerJson.optString(ConfigKeys.getCnTcpDomain());
        adConfig.tcpPort = loggerJson.optInt(ConfigKeys.getTcpPort());
        adConfig.cnTcpPort = loggerJson.optInt(ConfigKeys.getCnTcpPort());
        adConfig.tcpType = loggerJson.optInt(ConfigKeys.getTcpType());
        adConfig.tcpRate = loggerJson.optString(ConfigKeys.getTcpRate());
      }


      if (!jsonObject.isNull(ConfigKeys.getPreInit())) {
        adConfig.preInit = jsonObject.optString(ConfigKeys.getPreInit());
      }
      if (jsonObject.isNull("custom")) {
        adConfig.customMap = null;
      } else {
        // No inner catch here: a custom value whose text is not a JSON object throws to the outer
        // catch, and the whole parse returns null.
        JSONObject json = new JSONObject(jsonObject.optString("custom"));
        Map<String, Object> dataMap = new HashMap<>();
        Iterator<String> keyIterator = json.keys();
        while (keyIterator.hasNext()) {
          String key = keyIterator.next();
          // opt keeps each value's JSON type, unlike the logger maps, which store strings.
          dataMap.put(key, json.opt(key));
        }
        adConfig.customMap = dataMap;
      }
      return adConfig;
    } catch (Throwable t) {
      return null;
    }
  }

  private void setDaSwitch(int daSwitch) {
    this.daSwitch = daSwitch;
  }

  private void setTkSwitch(int tkSwitch) {
    this.tkSwitch = tkSwitch;
  }

  private void setTkMaxAmount(int tkMaxAmount) {
    this.tkMaxAmount = tkMaxAmount;
  }

  private void setAdTimeout(int adTimeout) {
    this.adTimeout = adTimeout;
  }

  private void setAdWaitTime(int waitTime) {
    adWaitTime = waitTime;
  }

  private void setExpireTime(int expireTime) {
    this.expireTime = expireTime;
  }

  private void setCcpaSwitch(int ccpaSwitch) {
    this.ccpaSwitch = ccpaSwitch;
  }

  private void setCoppaSwitch(int coppaSwitch) {
    this.coppaSwitch = coppaSwitch;
  }

  public final int getSessionType() {
    return sessionType;
  }

  public final long getStatVersion() {
    return statVersion;
  }

  private void setTcpPort(int tcpPort) {
    this.tcpPort = tcpPort;
  }

  private void setCnTcpPort(int cnTcpPort) {
    this.cnTcpPort = cnTcpPort;
  }

  public final int getMediationId() {
    return mediationId;
  }

  public final int getTransactionType() {
    return transactionType;
  }

  private void setTkInterval(long tkInterval) {
    this.tkInterval = tkInterval;
  }

  private void setDaInterval(long daInterval) {
    this.daInterval = daInterval;
  }

  /**
   * One of the two public setters, together with setPriority; parseJson also sets
   * strategyUpdateTime, with 0 when the key is missing.
   */
  public final void setStrategyUpdateTime(long strategyUpdateTime) {
    this.strategyUpdateTime = strategyUpdateTime;
  }

  private void setCustom(Map<String, Object> customMap) {
    this.customMap = customMap;
  }

  private void setTcpType(int tcpType) {
    this.tcpType = tcpType;
  }

  private void setDaRtKeysFt(Map<String, String> daRtKeysFt) {
    this.daRtKeysFt = daRtKeysFt;
  }

  private void setDaNotKeysFt(Map<String, String> daNotKeysFt) {
    this.daNotKeysFt = daNotKeysFt;
  }

  /**
   * priority is never read from JSON; it stays 0 until set here.
   */
  public final void setPriority(int priority) {
    this.priority = priority;
  }

  /**
   * JSON key names used by parseJson and toJson; some are public fields and the rest are reached
   * through static getters.
   */
  public static final class ConfigKeys {
    private static String transactionId = "tid";
    private static String sessionId = "sid";
    private static String statVersion = "st_vt";
    private static String adapterClass = "adapter_class";
    private static String statAddress = "st_addr";
    private static String ccpaSwitch = "ccpa_sw";
    private static String coppaSwitch = "coppa_sw";
    private static String preInit = "preinit";
    public static String mediationId = "mediation_id";
    public static String adSourceId = "asid";
    public static String appInfo = "app_info";
    public static String placementInfo = "pl_info";
    public static String strategyUpdateTime = "strategy_update_time";
    public static String unitId = "unit_id";
    private static String logger = "logger";
    private static String tkIlrdSwitch = "tk_ilrd_sw";
    private static String tkSwitch = "tk_sw";
    private static String daSwitch = "da_sw";
    private static String tkAddress = "tk_address";
    private static String cnTkAddress = "cn_tk_address";
    private static String daAddress = "da_address";
    private static String cnDaAddress = "cn_da_address";
    private static String tcpDomain = "tcp_domain";
    private static String cnTcpDomain = "cn_tcp_domain";
    private static String tcpPort = "tcp_port";
    private static String cnTcpPort = "cn_tcp_port";
    private static String tcpType = "tcp_tk_da_type";
    private static String tcpRate = "tcp_rate";
    private static String tkMaxAmount = "tk_max_amount";
    private static String daMaxAmount = "da_max_amount";
    private static String tkInterval = "tk_interval";
    private static String daInterval = "da_interval";
    private static String daNotKeysFt = "da_not_keys_ft";
    private static String daRtKeysFt = "da_rt_keys_ft";
    private static String tkNoTFt = "tk_no_t_ft";

    public static String getTcpType() {
      return tcpType;
    }

    public static String getTcpRate() {
      return tcpRate;
    }

    public static String getPreInit() {
      return preInit;
    }

    public static String getTransactionId() {
      return transactionId;
    }

    public static String getSessionId() {
      return sessionId;
    }

    public static String getStatVersion() {
      return statVersion;
    }

    public static String getAdapterClass() {
      return adapterClass;
    }

    public static String getStatAddress() {
      return statAddress;
    }

    public static String getCcpaSwitch() {
      return ccpaSwitch;
    }

    public static String getCoppaSwitch() {
      return coppaSwitch;
    }

    public static String getLogger() {
      return logger;
    }

    public static String getTkIlrdSwitch() {
      return tkIlrdSwitch;
    }

    public static String getTkSwitch() {
      return tkSwitch;
    }

    public static String getTkAddress() {
      return tkAddress;
    }

    public static String getCnTkAddress() {
      return cnTkAddress;
    }

    public static String getTkMaxAmount() {
      return tkMaxAmount;
    }

    public static String getTkInterval() {
      return tkInterval;
    }

    public static String getDaSwitch() {
      return daSwitch;
    }

    public static String getDaAddress() {
      return daAddress;
    }

    public static String getCnDaAddress() {
      return cnDaAddress;
    }

    public static String getDaMaxAmount() {
      return daMaxAmount;
    }

    public static String getDaInterval() {
      return daInterval;
    }

    public static String getDaNotKeysFt() {
      return daNotKeysFt;
    }

    public static String getDaRtKeysFt() {
      return daRtKeysFt;
    }

    public static String getTkNoTFt() {
      return tkNoTFt;
    }

    public static String getTcpDomain() {
      return tcpDomain;
    }

    public static String getCnTcpDomain() {
      return cnTcpDomain;
    }

    public static String getTcpPort() {
      return tcpPort;
    }

    public static String getCnTcpPort() {
      return cnTcpPort;
    }
  }
}
