package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.model.AppInfo;

/**
 * The device's build facts and ids, as the SDK sends them to its servers. An id that the app
 * may not read (no permission) or that this device does not have is sent as "".
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /** This device's id for the app (Settings.Secure.ANDROID_ID). */
    public static String getDeviceId() {
        Context context = AppInfo.getContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSystemVersion() {
        return Build.DISPLAY;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The advertising id needs the store's id service, which this app does not bind: none is sent. */
    public static String getGaid(Context context) {
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
