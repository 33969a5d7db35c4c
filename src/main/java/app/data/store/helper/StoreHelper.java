package app.data.store.helper;

import android.content.Context;

import java.util.HashMap;

import app.analytics.umeng.AnalyticsHelper;

/** Umeng glue of the analytics adapter: starts the SDK and turns event values into objects. */
public final class StoreHelper {

    private StoreHelper() {
    }

    public static void initStore(Context context) {
        AnalyticsHelper.initSdk(context);
    }

    public static HashMap<String, Object> normalizeMap(HashMap<String, String> map) {
        HashMap<String, Object> out = new HashMap<>();
        if (map != null) {
            out.putAll(map);
        }
        return out;
    }
}
