package common;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context, set by the start (AdApplication).
 */
public class AppContext {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
