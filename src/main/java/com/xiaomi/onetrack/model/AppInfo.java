package com.xiaomi.onetrack.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.UUID;

import app.sdk.base.runtime.context.ContextHolder;
import com.jh.qqttl.mi.R;

/**
 * The analytics SDK's view of the host app: its context (from the app's one ContextHolder),
 * app id, package, version and this install's client id.
 */
public class AppInfo {
    private static final String SDK_VERSION = "1.0.0";
    private static final String PREFS_NAME = "onetrack_app";
    private static final String KEY_CLIENT_ID = "client_id";
    private static volatile String appId;
    private static volatile String clientId;
    private static volatile String accountId;
    private static volatile String accountName;
    private static volatile String appKey;

    private AppInfo() {
    }

    public static Context getContext() {
        return ContextHolder.getInstance().getContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    /** The app key issued with the app id (setting onetrack_app_key). */
    public static String getAppKey() {
        if (appKey == null && getContext() != null) {
            appKey = getContext().getString(R.string.onetrack_app_key);
        }
        return appKey;
    }

    public static String getPackageName() {
        Context context = getContext();
        return context != null ? context.getPackageName() : "";
    }

    public static String getAppVersion() {
        try {
            Context context = getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** A random id made once per install and kept in the SDK's preferences. */
    public static synchronized String getClientId() {
        if (clientId == null) {
            SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_CLIENT_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_CLIENT_ID, id).apply();
            }
            clientId = id;
        }
        return clientId;
    }

    /** The name of the process the SDK runs in. */
    public static String getProcessName() {
        return Application.getProcessName();
    }

    /** The signed-in account that events are sent for (both null when no one is signed in). */
    public static void setAccount(String id, String name) {
        accountId = id;
        accountName = name;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static String getAccountName() {
        return accountName;
    }
}
