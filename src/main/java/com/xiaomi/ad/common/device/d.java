package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.TextDecoder;

public class d {

    public static volatile d g;

    public static final String f = null;

    public static final String h = null;

    public static final String i = null;

    public static final String j = null;

    public i d;

    public Object a;

    public Class<?> b;

    public Method c;

    public String e;

    public d(Context context) {

        String target = TextDecoder.mode(new byte[]{}, 85);
        try {
            b = Class.forName(target);
            a = b.newInstance();
        } catch (Exception e) {
            // class may be unavailable; fields stay null
        }
        c = a(b, TextDecoder.mode(new byte[]{}, 137), Context.class);
        e = a(context);
    }

    private Method a(Class<?> clz, String name, Class<?>... params) {
        Method mth = null;
        try {
            mth = clz.getMethod(name, params);
        } catch (Exception e) {
            // lookup failed; return null
        }
        return mth;
    }

    public static d b(Context context) {
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }
        return g;
    }

    private i c(Context context) {
        if (d == null) {
            d = new i(context.getApplicationContext(), TextDecoder.mode(new byte[]{}, 20));
        }
        return d;
    }

    private String a(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = c(context).a(TextDecoder.mode(new byte[]{}, 27), (String) null);
        if (deviceId == null) {
            deviceId = a(context, c);
            c(context).b(TextDecoder.mode(new byte[]{}, 243), deviceId);
        }

        if (TextUtils.equals(deviceId, TextDecoder.mode(new byte[]{}, 229))) {
            return null;
        }
        return deviceId;
    }

    private String a(Context context, Method mth) {
        Object service = this.a;
        if (service != null && mth != null) {
            try {
                Object result = mth.invoke(service, context);
                if (result instanceof String) {
                    return (String) result;
                }
            } catch (Exception e) {
                MLog.e(TextDecoder.mode(new byte[]{}, 120), TextDecoder.mode(new byte[]{}, 87), e);
            }
            return StringDecoder.mode(new byte[]{}, 42);
        }
        return StringDecoder.mode(new byte[]{}, 82);
    }

    public String a() {
        return e;
    }

}
