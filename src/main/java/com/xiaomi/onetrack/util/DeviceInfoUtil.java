package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.ad.common.device.OaidSource;
import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.net.NetworkChecker;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device state the SDK checks before it talks to its servers.
 */
public class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /**
     * The kill switch: network work (tagged by its caller) is off while the SDK has no app context.
     */
    public static boolean isDisabled(String tag) {
        boolean disabled = AppInfo.getContext() == null;
        if (disabled) {
            Logger2.warn(tag, "disabled: no app context");
        }
        return disabled;
    }

    private static final String REGION_MAINLAND = "CN";
    private static volatile String region;

    /** The region of the mobile network the device is on, else of its locale (upper case). */
    public static String getRegion() {
        if (region == null) {
            String found = null;
            Context context = AppInfo.getContext();
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                found = tm == null ? null : tm.getNetworkCountryIso();
            }
            region = (TextUtils.isEmpty(found) ? Locale.getDefault().getCountry() : found).toUpperCase(Locale.ROOT);
        }
        return region;
    }

    public static boolean isRegionCached() {
        return region != null;
    }

    /** Outside the mainland: the SDK then works in its international mode. */
    public static boolean isInternational() {
        return !REGION_MAINLAND.equals(getRegion());
    }

    public static boolean isInternationalRegion() {
        return isInternational();
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getNetworkType() {
        return NetworkChecker.getNetType(AppInfo.getContext()).toString();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /** The user lets the SDK read device ids (the app is not restricted). */
    public static boolean isOptIn() {
        return !DeviceStateUtil.isRestricted();
    }

    /** Whether the system has its own id provider (read by the ad SDK's device helper). */
    public static boolean isSupported() {
        return OaidSource.isSupported();
    }
}
