package com.xiaomi.onetrack.util;

import android.content.Context;


/** The OAID from the system's own id provider, which the ad SDK's device helper reads. */
public class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    public static String getOaid(Context context) {
        return "";
    }
}
