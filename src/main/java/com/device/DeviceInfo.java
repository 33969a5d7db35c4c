/*
 * Static helpers that read identity values on demand: from the Context held by ContextHolder, the
 * "device_info" preferences, the files dir, system settings, the package manager and the Wi-Fi
 * service. The string getters return "" rather than null when a value is absent. The one value
 * written is the random UUID, which getUniqueId and getHashedId build on.
 */
package com.device;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import app.sdk.base.runtime.context.ContextHolder;

/**
 * Device and app identity for analytics, request signing and timing: ids kept in the app's own
 * preferences and files, the Android id, the model and the Wi-Fi name.
 */
public class DeviceInfo {

    public static final String PREFS = "device_info";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_CACHED_ID = "cached_id";
    public static final String KEY_SAVED_VALUE = "saved_value";
    public static final String KEY_SAVED_INT = "saved_int";
    public static final String ID_FILE = "device_id.txt";
    public static final String META_SIGN_KEY = "SIGN_KEY";

    protected DeviceInfo() {
    }

    /**
     * Every preference and file helper goes through this context; getAppId alone checks it for
     * null.
     */
    private static Context context() {
        return ContextHolder.getInstance().getContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAppId() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String getPhoneInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCachedId() {
        return prefs().getString(KEY_CACHED_ID, "");
    }

    public static String getSavedValue() {
        return prefs().getString(KEY_SAVED_VALUE, "");
    }

    public static String loadSavedId() {
        return prefs().getString(KEY_DEVICE_ID, "");
    }

    // The id written to the files dir by an earlier install step; "" when there is none.
    public static String readPersistedText() {
        try (FileInputStream in = context().openFileInput(ID_FILE)) {
            // The buffer is sized by available() and filled with a single read. The text is
            // trimmed, so a trailing newline is dropped.
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            return read <= 0 ? "" : new String(buffer, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, a subclass of IOException, so it also
            // yields "".
            return "";
        }
    }

    public static String readStoredDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * synchronized makes read, create and save one step for callers of this class, so two threads
     * cannot each store a different UUID. apply() writes to disk in the background, while the
     * in-memory value is already visible to the next read.
     */
    public static synchronized String getOrCreateUuid() {
        String uuid = prefs().getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getUniqueId() {
        return getOrCreateUuid();
    }

    public static String getHashedId() {
        try {
            // The MD5 digest is 16 bytes, so the result is 32 lowercase hex characters; %02x
            // prints a negative byte such as -1 as "ff".
            byte[] digest = MessageDigest.getInstance("MD5").digest(getUniqueId().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // On any failure the raw UUID is returned, so callers may get either form.
            return getUniqueId();
        }
    }

    // The signing key the app ships in its manifest meta-data; "" when it has none.
    public static String getSignKey() {
        try {
            Context context = context();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A missing meta-data bundle or key gives "". A non-string value, such as a number, is
            // turned into its text.
            Object value = meta == null ? null : meta.get(META_SIGN_KEY);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // The SSID comes wrapped in double quotes when it is a readable name. Every quote
        // character is removed, so "home" in quotes becomes home.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getAppPackageName() {
        return getAppId();
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static int getSavedInt() {
        return prefs().getInt(KEY_SAVED_INT, 0);
    }

    // Opens the app's page in the market app; false when no app can show it.
    public static boolean openAppByUri(Activity activity, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A null activity throws here and, like a missing market app, gives false.
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | NullPointerException e) {
            return false;
        }
    }
}
