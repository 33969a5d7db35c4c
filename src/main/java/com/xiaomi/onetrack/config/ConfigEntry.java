/*
 * Holds one stored configuration record (key, JSON params, type, timestamp, and a number derived
 * from the params) and turns all five fields into one labelled string for logging.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import protect.strings.strings.codec.codec.NativeAdManager;

public class ConfigEntry {
    public String key;

    public long extra;

    public long time;
    public String type;

    public JSONObject params;

    public ConfigEntry() {
    }

    @Override
    public String toString() {
        String keyLabel = NativeAdManager.decode(new byte[]{}, 55);
        String extraLabel = NativeAdManager.decode(new byte[]{}, 248);
        String timeLabel = NativeAdManager.decode(new byte[]{}, 209);
        String typeLabel = NativeAdManager.decode(new byte[]{}, 147);
        String paramsLabel = NativeAdManager.decode(new byte[]{}, 112);
        // Each label is decoded at call time, and a quote mark follows the key, type and params
        // values.
        return keyLabel + key + '\'' + extraLabel + extra + timeLabel + time + typeLabel + type + '\'' + paramsLabel + params + '\'' + '}';
    }
}
