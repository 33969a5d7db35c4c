/*
 * Provides symmetric encryption and decryption helpers over byte arrays and strings, with
 * URL-safe, no-wrap Base64 or hex for the ciphertext text form, plus a salted sort-then-hash
 * routine. A single key generator is built once at class load and shared by every generateKey
 * call. The string entry points use the key string's raw getBytes() bytes as the key. The encrypt
 * and decrypt methods catch any exception, log it and return null, so callers must null-check the
 * result.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import stringguard.runtime.core.codec.decoder.NativeAdManager;
import stringguard.runtime.core.codec.decoder.StringDecoder;

public class CryptoUtil {
    private static final String reservedText = NativeAdManager.decode(new byte[]{}, 224);
    private static final String spareText = NativeAdManager.decode(new byte[]{}, 4);
    private static final String extraText = NativeAdManager.decode(new byte[]{}, 243);

    /**
     * Set only by the static initializer below. If getInstance throws there, this stays null and
     * generateKey would then throw NullPointerException.
     */
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, 16));
            keyGenerator.init(128);// 密钥需为16byte（128位）
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 173)), StringDecoder.decode(new byte[]{}, 127), e);
        }
    }

    /**
     * Returns the raw encoded bytes of a fresh key, 16 bytes given the 128-bit init above,
     * suitable as keyBytes for encrypt and decrypt.
     */
    public static byte[] generateKey() {
        SecretKey secretKey = keyGenerator.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * The key bytes are used as given. On failure it also logs the content and key lengths, which
     * helps spot a key of the wrong size.
     */
    public static byte[] decrypt(byte[] contentBytes, byte[] keyBytes) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 20));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 209));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(contentBytes);
        } catch (Exception e) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 66), e);
            Logger2.log(StringDecoder.decode(new byte[]{}, 62), NativeAdManager.decode(new byte[]{}, 169)
                    + contentBytes.length + StringDecoder.decode(new byte[]{}, 185) + keyBytes.length);
            return null;
        }
    }

    /**
     * Each pair of hex digits becomes one byte as high*16+low; for example "a5" gives 10*16+5=165,
     * stored as (byte) -91. Null or empty input gives null, an odd trailing digit is ignored
     * ("abc" yields one byte), and a non-hex digit makes parseInt throw NumberFormatException.
     */
    private static byte[] hexToBytes(String contentHex) {
        if (contentHex == null || contentHex.length() < 1) {
            return null;
        }

        byte[] bytes = new byte[contentHex.length() / 2];
        int count = 0;
        for (int i = 0; i < contentHex.length() / 2; i++) {
            count = Integer.parseInt(contentHex.substring(0 + i * 2, 1 + i * 2), 16) * 16 +
                    Integer.parseInt(contentHex.substring(1 + i * 2, 2 + i * 2), 16);
            bytes[i] = (byte) count;
        }
        return bytes;
    }

    /**
     * Only the content is Base64-decoded; the key string is not decoded but used via its
     * getBytes() bytes, as encryptBase64 does, so the two round-trip.
     */
    public static String decryptBase64(String contentBase64, String keyBase64) {
        byte[] bytes = decryptWithKey(Base64.decode(contentBase64, Base64.NO_WRAP | Base64.URL_SAFE), keyBase64);
        return bytes == null ? null : new String(bytes);
    }

    /**
     * Both strings are converted with the platform default charset, so the peer must use the same
     * one.
     */
    private static byte[] encryptStringBytes(String content, String key) {
        return encrypt(content.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] contentBytes, byte[] keyBytes) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, NativeAdManager.decode(new byte[]{}, 176));
            Cipher cipher = Cipher.getInstance(NativeAdManager.decode(new byte[]{}, 240));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(contentBytes);
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(NativeAdManager.decode(new byte[]{}, 14)), NativeAdManager.decode(new byte[]{}, 56), e);
            return null;
        }
    }

    /**
     * A null key reaches SecretKeySpec as null, which throws IllegalArgumentException; the catch
     * turns that into a null result.
     */
    private static byte[] decryptWithKey(byte[] contentBytes, String key) {
        try {
            byte[] keyBytes = toBytes(key);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 74));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 212));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(contentBytes);
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 113)), NativeAdManager.decode(new byte[]{}, 117), e);
        }
        return null;
    }

    private static byte[] toBytes(String str) {
        if (str != null) return str.getBytes();
        return null;
    }

    /**
     * Only the content is hex-decoded; despite its name, keyHex is used as raw string bytes.
     */
    public static String decryptHex(String contentHex, String keyHex) {
        byte[] content = decryptWithKey(hexToBytes(contentHex), keyHex);
        return content == null ? null : new String(content);
    }

    public static String encryptBase64(String content, String key) {
        byte[] ret = encryptStringBytes(content, key);
        return ret == null ? null : Base64.encodeToString(ret, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encryptHex(String content, String key) {
        byte[] ret = encryptStringBytes(content, key);
        return IoUtils.bytesToHex(ret);
    }

    /**
     * Appends CryptoConstants.SALT, sorts the characters into ascending order and hashes the
     * result, so inputs with the same characters in any order hash alike; "cab" and "bca" both
     * sort to "abc" before the salt's characters are merged in.
     */
    public static String sortAndHash(String sign) {
        String md5Str = "";
        try {
            String str = sign + CryptoConstants.SALT;
            // sort the characters of the salted input before hashing
            char[] char_str = str.toCharArray();
            char temp;
            for (int i = 0; i < char_str.length; i++) {
                for (int j = 0; j < char_str.length - 1; j++) {
                    if (char_str[i] < char_str[j]) {
                        temp = char_str[i];
                        char_str[i] = char_str[j];
                        char_str[j] = temp;
                    }
                }
            }
            str = new String(char_str);

            md5Str = Digest.hash(str);
            return md5Str;
        } catch (Exception e) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 234),
                    md5Str + NativeAdManager.decode(new byte[]{}, 77));
        }
        // Reached only after an exception, returning "" unless Digest.hash had already succeeded.
        return md5Str;
    }
}
