/*
 * Computes MD5 digests with MessageDigest and returns them raw or as lowercase hex; digestString
 * returns the same text as hexDigest.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of bytes, raw or as lower-case hex. */
public final class MD5 {

    private MD5() {
    }

    public static byte[] digest(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this unchecked rethrow is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    public static String hexDigest(byte[] input) {
        return HexEncoder.encode(digest(input));
    }

    public static String digestString(byte[] input) {
        return hexDigest(input);
    }
}
