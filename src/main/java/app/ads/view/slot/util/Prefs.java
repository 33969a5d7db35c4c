/*
 * Key-value storage for the ad layer, backed by one MMKV instance opened by a fixed id in
 * multi-process mode. init must run before the other methods: it initializes MMKV if no root
 * directory is set, runs a one-time migration of earlier values, then initializes LaunchTimes.
 * Every getter and setter reaches storage through getMMKV.
 */
package app.ads.view.slot.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.TextDecoder;

public final class Prefs {

    /**
     * Built once at class load from unscramble with key 29.
     */
    private static final String mmkvId = new String(unscramble(new byte[] {}, 29));

    /**
     * Set only after the first init finishes, so MMKV setup and migration run once per process,
     * while LaunchTimes init runs on every call.
     */
    private static boolean initialized;

    private Prefs() {}

    // One-time copy of earlier stored values into this MMKV instance.
    private static void migrate(Context context) {
        // Migration proceeds only while both markers still hold their defaults.
        if (getInt(StringDecoder.mode(new byte[] {}, 34), 0) == 0
                && !getBoolean(TextDecoder.mode(new byte[] {}, 175), false)) {
            // A zero here copies a single int from the default MMKV; otherwise the whole
            // SharedPreferences file is imported.
            if (MMKV.defaultMMKV().getInt(TextDecoder.mode(new byte[] {}, 39), 0) == 0) {
                int value = MMKV.defaultMMKV().getInt(TextDecoder.mode(new byte[] {}, 209), 0);
                putInt(StringDecoder.mode(new byte[] {}, 246), value);
            } else {

                SharedPreferences sp = context.getSharedPreferences(StringDecoder.mode(new byte[] {}, 57), Context.MODE_PRIVATE);
                getMMKV().importFromSharedPreferences(sp);

            }
            // Written last, so a migration interrupted before this line runs again on the next
            // init.
            putBoolean(StringDecoder.mode(new byte[] {}, 254), true);
        }
    }

    // Undoes the chained XOR over the bytes, then applies the key to the first byte.
    private static byte[] unscramble(byte[] data, Integer key) {
        if (data.length == 0) {
            return data;
        }
        // Walks from the end, so each byte is XORed with its predecessor's unchanged value;
        // [5,3,6] becomes [5,6,5], then key 29 turns the first byte into 24.
        for (int i = data.length - 1; i > 0; i -= 1) {
            data[i] = (byte) (data[i - 1] ^ data[i]);
        }

        data[0] = (byte) (key ^ data[0]);
        return data;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return getMMKV().getBoolean(key, fallback);
    }

    public static float getFloat(String key, float fallback) {
        return getMMKV().getFloat(key, fallback);
    }

    public static int getInt(String key, int fallback) {
        return getMMKV().getInt(key, fallback);
    }

    public static long getLong(String key, long fallback) {
        return getMMKV().getLong(key, fallback);
    }

    public static MMKV getMMKV() {
        // Looked up by id on every call rather than cached.
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String fallback) {
        return getMMKV().getString(key, fallback);
    }

    public static void init(Context context) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrate(context);
        }

        LaunchTimes.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
