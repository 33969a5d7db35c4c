package com.xiaomi.onetrack.util;

import android.app.ActivityManager;
import android.content.Context;

import com.xiaomi.onetrack.model.AppInfo;

/** Whether the SDK may read device ids now. */
public class DeviceStateUtil {

    private DeviceStateUtil() {
    }

    /** Restricted while the SDK has no app context, or while the user restricts the app's background work. */
    public static boolean isRestricted() {
        Context context = AppInfo.getContext();
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }
}
