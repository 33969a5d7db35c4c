/*
 * Gets a device id once per process. The constructor loads a provider class by name through
 * reflection, finds its context-taking id method, and reads the id from a preferences cache or, on
 * a miss, from that method. Failures along the way leave fields null and lead to decoded fallback
 * strings instead of exceptions, and getDeviceId returns the stored result.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsFile;

import java.lang.reflect.Method;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.TextDecoder;

public class DeviceIdHelper {

    public static volatile DeviceIdHelper instance;

    public static final String f = null;

    public static final String h = null;

    public static final String i = null;

    public static final String j = null;

    public PrefsFile prefs;

    public Object provider;

    public Class<?> providerClass;

    public Method getIdMethod;

    public String deviceId;

    public DeviceIdHelper(Context context) {

        String target = TextDecoder.mode(new byte[]{}, 85);
        try {
            providerClass = Class.forName(target);
            provider = providerClass.newInstance();
        } catch (Exception e) {
            // class may be unavailable; fields stay null
        }
        // When the class failed to load, providerClass is null and getMethod throws
        // NullPointerException; findMethod catches it, so the method stays null.
        getIdMethod = findMethod(providerClass, TextDecoder.mode(new byte[]{}, 137), Context.class);
        deviceId = loadDeviceId(context);
    }

    private Method findMethod(Class<?> clz, String name, Class<?>... params) {
        Method mth = null;
        try {
            mth = clz.getMethod(name, params);
        } catch (Exception e) {
            // lookup failed; return null
        }
        return mth;
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is used;
     * contexts passed later are ignored.
     */
    public static DeviceIdHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper(context);
                }
            }
        }
        return instance;
    }

    private PrefsFile getPrefs(Context context) {
        if (prefs == null) {
            prefs = new PrefsFile(context.getApplicationContext(), TextDecoder.mode(new byte[]{}, 20));
        }
        return prefs;
    }

    private String loadDeviceId(Context context) {
        // A null context gives a null id without touching preferences.
        if (context == null) {
            return null;
        }
        String deviceId = getPrefs(context).getString(TextDecoder.mode(new byte[]{}, 27), null);
        if (deviceId == null) {
            deviceId = queryDeviceId(context, getIdMethod);
            // The queried value is written back, fallback strings included.
            getPrefs(context).putString(TextDecoder.mode(new byte[]{}, 243), deviceId);
        }

        // A value equal to this decoded marker counts as no id and is returned as null.
        if (TextUtils.equals(deviceId, TextDecoder.mode(new byte[]{}, 229))) {
            return null;
        }
        return deviceId;
    }

    private String queryDeviceId(Context context, Method mth) {
        Object service = this.provider;
        if (service != null && mth != null) {
            try {
                Object result = mth.invoke(service, context);
                if (result instanceof String) {
                    return (String) result;
                }
            } catch (Exception e) {
                MLog.e(TextDecoder.mode(new byte[]{}, 120), TextDecoder.mode(new byte[]{}, 87), e);
            }
            // Reached when the call throws or returns a non-String; a missing provider or method
            // takes the other fallback below.
            return StringDecoder.mode(new byte[]{}, 42);
        }
        return StringDecoder.mode(new byte[]{}, 82);
    }

    public String getDeviceId() {
        return deviceId;
    }

}
