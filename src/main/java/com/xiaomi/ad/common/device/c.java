package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.TextDecoder;

public class c extends a {

    public static final String a = null;

    public static final String b = null;

    public static boolean a() {
        return !TextUtils.isEmpty(l.a(StringDecoder.mode(new byte[]{}, 188)))
                && !TextUtils.isEmpty(l.a(TextDecoder.mode(new byte[]{}, 124)));
    }

    @Override
    public String a(Context context) {
        return d.b(context).a();
    }

}
