package com.xiaomi.onetrack.util;

import android.content.Context;

/**
 * The OAID from the system's own id provider, which the ad SDK's device helper
 * (com.xiaomi.ad.common.device.c) reads; until that helper is in the build there is none ("").
 */
public class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    public static String getOaid(Context context) {
        return "";
    }
}
