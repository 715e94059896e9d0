package platform;

import android.content.Context;
import android.content.Intent;

import common.AdLog;
import common.AppContext;

/**
 * Sends each report as a broadcast inside the host app: action "<packageName>.AD_PLATFORM_REPORT",
 * extras "name" and "result". The game registers a receiver for that action.
 */
public class AdPlatformImpl implements AdPlatform {
    public static final String ACTION_SUFFIX = ".AD_PLATFORM_REPORT";

    @Override
    public void report(String name, String result) {
        AdLog.log("report: " + name + " " + result);
        Context context = AppContext.context;
        Intent intent = new Intent(context.getPackageName() + ACTION_SUFFIX);
        intent.setPackage(context.getPackageName());
        intent.putExtra("name", name);
        intent.putExtra("result", result);
        context.sendBroadcast(intent);
    }
}
