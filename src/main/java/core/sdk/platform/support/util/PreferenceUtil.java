/*
 * Reads and writes single strings in private SharedPreferences files named by the caller, through
 * the application held by ContextHolder.
 */
package core.sdk.platform.support.util;

import android.content.Context;

import app.sdk.base.runtime.context.ContextHolder;

/** Strings kept in the app's named preference files. */
public final class PreferenceUtil {

    private PreferenceUtil() {
    }

    public static String getString(String file, String key, String defaultValue) {
        return ContextHolder.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void putString(String file, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // getString already sees the new value.
        ContextHolder.getInstance().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
