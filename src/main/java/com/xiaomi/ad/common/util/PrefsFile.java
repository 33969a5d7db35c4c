/*
 * Reads and writes string values in one app-private SharedPreferences file chosen by name.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file: string values read and written. */
public class PrefsFile {

    private final SharedPreferences preferences;

    public PrefsFile(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes the file in the background, so no result or
        // error comes back to the caller.
        preferences.edit().putString(key, value).apply();
    }
}
