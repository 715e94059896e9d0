package app.adbase;

import java.util.Map;

/**
 * Settings the app's framework gives an adapter: the config map each SDK ad object receives
 * (setConfigMap) before it loads, e.g. a banner's "key_width" and "key_height".
 */
public class AdapterConfig {
    public final Map<String, Object> configMap;

    public AdapterConfig(Map<String, Object> configMap) {
        this.configMap = configMap;
    }
}
