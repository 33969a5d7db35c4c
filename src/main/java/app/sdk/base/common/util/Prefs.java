/*
 * Typed get and put helpers over one private shared-preferences file; each get returns the
 * fallback when the key is missing.
 */
package app.sdk.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.base.runtime.context.ContextHolder;

public class Prefs {

    /**
     * The file is fetched again on each call, so ContextHolder must already hold the application,
     * or getContext() gives null and this call throws.
     */
    private static SharedPreferences prefs() {
        return ContextHolder.getInstance().getContext().getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int fallback) {
        return prefs().getInt(key, fallback);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long fallback) {
        return prefs().getLong(key, fallback);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String fallback) {
        return prefs().getString(key, fallback);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
