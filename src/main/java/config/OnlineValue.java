package config;

/**
 * One online value of the shipped settings, read by AdSDK.GetOnlineValue.
 */
public class OnlineValue {
    public final String key;
    public final String value;

    public OnlineValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
