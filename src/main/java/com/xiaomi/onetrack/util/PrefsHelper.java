/*
 * Stores the server-sent global config text, its version and its expiry time in the preferences
 * file that PrefsUtil.prefs opens. Each getter reads with a default, and each setter writes one
 * key with apply.
 */
package com.xiaomi.onetrack.util;

/** The global SDK config that the server sent, its version and when it must be fetched again. */
public class PrefsHelper {
    /**
     * These keys share one file with PrefsUtil's keys, so they must not collide with "config" or
     * "last_fetch_time".
     */
    private static final String KEY_CONFIG_DATA = "remote_config_data";
    private static final String KEY_CONFIG_VERSION = "remote_config_version";
    private static final String KEY_CONFIG_EXPIRE_TIME = "remote_config_expire_time";

    private PrefsHelper() {
    }

    public static String getConfigData() {
        // Gives "" when no config has been stored yet.
        return PrefsUtil.prefs().getString(KEY_CONFIG_DATA, "");
    }

    public static void setConfigData(String data) {
        PrefsUtil.prefs().edit().putString(KEY_CONFIG_DATA, data).apply();
    }

    public static void setConfigVersion(String version) {
        PrefsUtil.prefs().edit().putString(KEY_CONFIG_VERSION, version).apply();
    }

    public static long getConfigExpireTime() {
        // Gives 0 when no expiry has been stored yet.
        return PrefsUtil.prefs().getLong(KEY_CONFIG_EXPIRE_TIME, 0L);
    }

    public static void setConfigExpireTime(long time) {
        PrefsUtil.prefs().edit().putLong(KEY_CONFIG_EXPIRE_TIME, time).apply();
    }
}
