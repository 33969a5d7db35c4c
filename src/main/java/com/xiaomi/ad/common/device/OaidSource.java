/*
 * Reports OAID support by checking that two system properties both hold values, and hands out the
 * device id from the DeviceIdHelper singleton for the given context.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.SystemPropertiesUtil;

import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.TextDecoder;

public class OaidSource extends DeviceIdSource {

    public static final String a = null;

    public static final String b = null;

    public static boolean isSupported() {
        // If either property is missing, or the reflective lookup fails, SystemPropertiesUtil
        // returns "" and this is false.
        return !TextUtils.isEmpty(SystemPropertiesUtil.get(StringDecoder.mode(new byte[]{}, 188)))
                && !TextUtils.isEmpty(SystemPropertiesUtil.get(TextDecoder.mode(new byte[]{}, 124)));
    }

    @Override
    public String getId(Context context) {
        return DeviceIdHelper.getInstance(context).getDeviceId();
    }

}
