package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.ad.common.device.OaidSource;

/** The OAID from the system's own id provider, which the ad SDK's device helper reads. */
public class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    public static String getOaid(Context context) {
        return new OaidSource().getId(context);
    }
}
