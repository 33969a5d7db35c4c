package com.xiaomi.onetrack.config2;

import android.util.Base64;

/**
 * Base64 text of bytes on one line, and back.
 */
public class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
