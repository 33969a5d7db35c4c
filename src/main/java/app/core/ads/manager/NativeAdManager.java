package app.core.ads.manager;

import android.content.Context;

import java.util.HashMap;

import app.analytics.umeng.AnalyticsHelper;

/** Umeng glue of the event module: starts the analytics SDK and turns event values into objects. */
public final class NativeAdManager {

    private NativeAdManager() {
    }

    public static void startSync(Context context) {
        AnalyticsHelper.initSdk(context);
    }

    public static HashMap<String, Object> convert(HashMap<String, ?> map) {
        HashMap<String, Object> out = new HashMap<>();
        if (map != null) {
            out.putAll(map);
        }
        return out;
    }
}
