package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

/** Hex text of certificate and digest bytes. */
public final class HmacSHA1Encryption {

    private HmacSHA1Encryption() {
    }

    public static String toHex(byte[] bytes) {
        return HexEncoder.encode(bytes);
    }
}
