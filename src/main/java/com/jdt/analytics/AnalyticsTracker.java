package com.jdt.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.sdk.init.AdBridge;

/**
 * Event entry of the app's own code: hands each event, its values as strings, to the SDK bridge,
 * which fans it out to the analytics modules it loaded.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void event(Context context, String name) {
        event(context, name, null);
    }

    public void event(Context context, String name, HashMap<String, ?> params) {
        HashMap<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                values.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        AdBridge.getInstance().event(name, values);
    }
}
