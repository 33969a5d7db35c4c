/*
 * Computes message digests of strings and byte arrays and renders them as hexadecimal text. Three
 * digest families each get a byte-returning method and a hex-returning method, with String
 * overloads that first encode the text through toBytes. Each digest is obtained from getDigest
 * with an algorithm name returned by StringDecoder.instance2, and each hex output goes through
 * encodeHex with one of the two digit tables. hashHex is the one path that formats the digest
 * through BigInteger and String.format instead of encodeHex.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringguard.runtime.text.decode.core.NativeAdManager;
import stringguard.runtime.text.decode.core.StringDecoder;

public class Digest {
    private static final char[] HEX_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String LABEL = StringDecoder.instance2(new byte[]{},81);

    /**
     * A new MessageDigest instance is made on every call, so callers never share digest state. An
     * unavailable algorithm becomes an unchecked RuntimeException that keeps only the message, and
     * every digest helper here except hashHex fails that way.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** The hex digest of a text, used as key material (lower or upper case). */
    public static String digest(String text, boolean toLowerCase) {
        // Same bytes as hash(text); only the case of the letters a to f differs.
        return toHex(primaryDigestBytes(text), toLowerCase);
    }

    /** The lower-case hex digest of a text (request signatures, hashes). */
    public static String hash(String text) {
        return primaryDigestHex(text);
    }

    public static byte[] primaryDigestBytes(String text) {
        // The charset name comes from a decoder call; a null text or an unsupported charset makes
        // toBytes return null, which is passed to the digest unchanged.
        return primaryDigestBytes(toBytes(text, StringDecoder.instance2(new byte[]{},119)));
    }

    public static String primaryDigestHex(String text) {
        return toHex(primaryDigestBytes(text), true);
    }

    public static String tertiaryDigestHex(String text) {
        return toHex(tertiaryDigestBytes(text), true);
    }

    public static String secondaryDigestHex(String text) {
        return toHex(secondaryDigestBytes(text), true);
    }

    public static byte[] secondaryDigestBytes(String text) {
        // The charset here is named by a NativeAdManager.timer call rather than by
        // StringDecoder.instance2 as in the primary overload.
        return secondaryDigestBytes(toBytes(text,NativeAdManager.timer(new byte[]{},168)));
    }

    public static byte[] tertiaryDigestBytes(String text) {
        return tertiaryDigest().digest(toBytes(text,NativeAdManager.timer(new byte[]{},193)));
    }

    public static String hashIfNotEmpty(String string) {
        // Null and empty input both give "" without hashing. Unlike the other String overloads,
        // getBytes() here uses the platform default charset.
        return TextUtils.isEmpty(string) ? "" : hashHex(string.getBytes());
    }

    public static String primaryDigestHex(byte[] array) {
        return toHex(primaryDigestBytes(array), true);
    }

    private static MessageDigest primaryDigest() {
        return getDigest(StringDecoder.instance2(new byte[]{},123));
    }

    private static MessageDigest secondaryDigest() {
        return getDigest(StringDecoder.instance2(new byte[]{},210));
    }

    private static MessageDigest tertiaryDigest() {
        return getDigest(StringDecoder.instance2(new byte[]{},209));
    }

    public static byte[] primaryDigestBytes(byte[] data) {
        return primaryDigest().digest(data);
    }

    public static byte[] secondaryDigestBytes(byte[] data) {
        return secondaryDigest().digest(data);
    }

    public static String secondaryDigestHex(byte[] input) {
        return toHex(secondaryDigestBytes(input), true);
    }

    /**
     * Failures are logged and give "", as does a null array, so callers get an empty string rather
     * than an exception.
     */
    public static String hashHex(byte[] array) {
        String result = "";
        if (array != null) {
            try {
                MessageDigest tempMD = MessageDigest.getInstance(StringDecoder.instance2(new byte[]{},85));
                tempMD.update(array);
                // Signum 1 reads the digest as an unsigned number, so a first byte of 0x80 or more
                // does not make it negative. Leading zero bytes are lost in the BigInteger, so any
                // fixed width must come from the format string.
                BigInteger hashedSNUInt = new BigInteger(1, tempMD.digest());
                result = String.format(StringDecoder.instance2(new byte[]{},130), new Object[]{hashedSNUInt});
            } catch (Exception exception) {
                Logger2.log(NativeAdManager.timer(new byte[]{},208), StringDecoder.instance2(new byte[]{},75) + exception);
            }
        }

        // Lower-casing also covers a format string that produces upper-case digits.
        return result.toLowerCase();
    }

    public static String toHex(byte[] data, boolean toLowerCase) {
        // data must not be null, since encodeHex reads its length.
        return new String(encodeHex(data, toLowerCase ? HEX_LOWER : HEX_UPPER));
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int length = data.length;
        // Two characters per byte, so a 16-byte digest yields 32 characters.
        char[] out = new char[length << 1];
        int j = 0;

        for (int outIndex = 0; j < length; ++j) {
            // Masking before the shift keeps the index in 0 to 15 despite sign extension. For byte
            // 0xAB (-85), 240 & -85 is 0xA0, shifted gives 10 for 'a', and 15 & -85 gives 11 for
            // 'b', so the output is "ab".
            out[outIndex++] = toDigits[(240 & data[j]) >>> 4];
            out[outIndex++] = toDigits[15 & data[j]];
        }

        return out;
    }

    /**
     * Returns null rather than throwing when content is null or the charset is unsupported.
     */
    private static byte[] toBytes(String content, String encodeName) {
        if (content == null) {
            return null;
        } else {
            try {
                return content.getBytes(encodeName);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }
}
