/*
 * Writes long and boolean values into the private "privacy" SharedPreferences file. apply() saves
 * asynchronously, so the call returns before the disk write, though reads from the same
 * preferences see the new value at once.
 */
package app.privacy.NativeAdManager;

import android.content.Context;

/** Keeps the privacy consent in the app's preferences. */
public final class SettingsProvider {

    public static final String PREFS = "privacy";

    private SettingsProvider() {
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
