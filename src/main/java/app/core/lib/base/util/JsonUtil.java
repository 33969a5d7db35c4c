/*
 * Reads and writes typed values in SharedPreferences files named by the caller, opened in private
 * mode from the context that ContextHolder holds. Each put writes one key with apply, so later
 * reads see the value at once while the disk write happens in the background.
 */
package app.core.lib.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.base.runtime.context.ContextHolder;

/** Values kept by (preferences file, key); a value stored under another type reads as the default. */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * The file is looked up by name on every call; this class caches nothing.
     */
    private static SharedPreferences prefs(String file) {
        return ContextHolder.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /**
     * True for a key of any type, even one that the typed getters would answer with the default.
     */
    public static boolean contains(String file, String key) {
        return prefs(file).contains(key);
    }

    public static long getLong(String file, String key, long def) {
        try {
            // Reading a key stored as another type, such as an int written by putInt, throws
            // ClassCastException, which is turned into def below.
            return prefs(file).getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static String getString(String file, String key, String def) {
        try {
            return prefs(file).getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static int getInt(String file, String key, int def) {
        try {
            return prefs(file).getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        try {
            return prefs(file).getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }
}
