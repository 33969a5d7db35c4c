/*
 * Stand-in for the MMKV key-value store (an Android-only native library that cannot load under
 * Robolectric). Only the members the app calls; each instance hands its values on to a
 * SharedPreferences file named after the instance id, so they are kept on disk. Like MMKV, a
 * value read as another type than it was stored gives the fallback instead of throwing.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> instances = new HashMap<>();
    private static Context appContext;
    private static String rootDir;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        rootDir = new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
        instances.clear();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode argument is ignored in this stub: every id maps to one SharedPreferences file
     * whatever the mode, whereas MMKV opens an instance that other processes can share when given
     * MULTI_PROCESS_MODE.
     */
    public static synchronized MMKV mmkvWithID(String id, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(id);
        if (kv == null) {
            // Values go to a SharedPreferences file named "mmkv_" plus the id, not to the root
            // directory that initialize returns, which is where MMKV keeps its own files.
            kv = new MMKV(appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
            instances.put(id, kv);
        }
        return kv;
    }

    public int importFromSharedPreferences(SharedPreferences source) {
        Map<String, ?> all = source.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), castSet(v));
        }
        editor.commit();
        return all.size();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> castSet(Object v) {
        return (Set<String>) v;
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public boolean getBoolean(String key, boolean fallback) {
        Object v = prefs.getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    public float getFloat(String key, float fallback) {
        Object v = prefs.getAll().get(key);
        return v instanceof Float ? (Float) v : fallback;
    }

    public int getInt(String key, int fallback) {
        Object v = prefs.getAll().get(key);
        return v instanceof Integer ? (Integer) v : fallback;
    }

    public long getLong(String key, long fallback) {
        Object v = prefs.getAll().get(key);
        return v instanceof Long ? (Long) v : fallback;
    }

    public String getString(String key, String fallback) {
        Object v = prefs.getAll().get(key);
        return v instanceof String ? (String) v : fallback;
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        return this;
    }

    public MMKV putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
        return this;
    }

    public MMKV putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
        return this;
    }

    public MMKV putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
        return this;
    }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
        return this;
    }
}
