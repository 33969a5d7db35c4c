package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/** System properties: the value of a key, "" when the system has none. */
public final class SystemPropertiesUtil {

    private SystemPropertiesUtil() {
    }

    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
