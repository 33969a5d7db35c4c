/*
 * Opens the SDK's private preferences file and reads or writes the config text and its last fetch
 * time. Other helpers in this package, such as PrefsHelper, go through prefs() to share the same
 * file.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.model.AppInfo;

/**
 * The SDK's preferences: the encrypted upload-key config and its fetch time.
 */
public class PrefsUtil {
    /**
     * Package-private so helpers in this package name the same file.
     */
    static final String PREFS_NAME = "onetrack_prefs";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_LAST_FETCH_TIME = "last_fetch_time";

    private PrefsUtil() {
    }

    /**
     * Needs AppInfo.getContext() to be non-null; with no context this call throws a
     * NullPointerException.
     */
    static SharedPreferences prefs() {
        return AppInfo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String readConfig() {
        // Gives "" when nothing has been saved.
        return prefs().getString(KEY_CONFIG, "");
    }

    public static void saveConfig(String config) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs().edit().putString(KEY_CONFIG, config).apply();
    }

    public static void setLastFetchTime(long time) {
        prefs().edit().putLong(KEY_LAST_FETCH_TIME, time).apply();
    }
}
