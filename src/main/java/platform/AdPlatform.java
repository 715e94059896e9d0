package platform;

/**
 * Reports an ad result (e.g. "AfterPlayVideo", "success") to the game that hosts the plug-in.
 */
public interface AdPlatform {
    void report(String name, String result);
}
