package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.model.AppInfo;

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
}
