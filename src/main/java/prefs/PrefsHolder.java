package prefs;

import android.content.SharedPreferences;

/**
 * The plug-in's preferences (session keys), set by the start (AdApplication).
 */
public class PrefsHolder {
    public static SharedPreferences prefs;
}
