/*
 * Symmetric encryption of text under a key string. padKey turns the key into the 16 bytes the
 * cipher setup needs, and the byte methods wrap the Cipher calls. The text methods add Base64 at
 * the outer edge. The cipher transformation, key algorithm and charset all come from decoded
 * names. The byte methods print any failure and return null, and the text methods turn that null
 * into an empty string.
 */
package app.ads.view.slot.util;

import android.text.TextUtils;
import android.util.Base64;

import app.view.view.slot.slot.SecondaryStringDecoder;
import app.view.view.slot.slot.StringDecoder;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static Charset charset = Charset.forName(StringDecoder.mode(new byte[]{}, 49));

    static {
        // Results are discarded; the calls only run the decoders.
        StringDecoder.mode(new byte[]{}, 187);
        SecondaryStringDecoder.decode(new byte[]{}, 39);
    }

    /**
     * Copies the key's first 16 bytes and fills any remaining positions with the byte 48. For
     * example, a key that encodes to 3 bytes keeps those 3 and gets 13 bytes of 48, and a key
     * longer than 16 bytes is cut at 16. A null key throws NullPointerException.
     */
    public static byte[] padKey(String key) {
        byte[] keyBytes = key.getBytes(charset);
        byte[] keyBytesPadded = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (keyBytes.length > i) {
                keyBytesPadded[i] = keyBytes[i];
            } else {
                keyBytesPadded[i] = 48;
            }
        }
        return keyBytesPadded;
    }

    /**
     * Returns an empty string for empty input and for any failure in Base64 decoding or
     * decryption; otherwise returns the decrypted bytes as a String.
     */
    public static String decryptText(String base64text, String keyText) {
        if (TextUtils.isEmpty(base64text)) {
            return "";
        }
        String res = "";
        try {
            byte[] rawByte = Base64.decode(base64text.getBytes(), Base64.NO_WRAP);
            if (rawByte != null) {
                byte[] bytes = decryptBytes(rawByte, keyText);
                if (bytes != null) {
                    res = new String(bytes);
                }
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Builds the key and IV from the same padded bytes and decrypts. Returns null on any
     * Throwable, so callers must check for null.
     */
    public static byte[] decryptBytes(byte[] rawByte, String keyText) {
        try {
            byte[] keyBytesPadded = padKey(keyText);
            Key key = new SecretKeySpec(keyBytesPadded, StringDecoder.mode(new byte[]{}, 218));
            Cipher cipher = Cipher.getInstance(StringDecoder.mode(new byte[]{}, 144));
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(keyBytesPadded));
            byte[] result = cipher.doFinal(rawByte);
            return result;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Returns Base64 without line breaks of the encrypted bytes, or an empty string when
     * encryption failed.
     */
    public static String encryptText(String text, String keyText) {
        byte[] bytes = encryptBytes(text, keyText);
        if (bytes != null) {
            return new String(Base64.encode(bytes, Base64.NO_WRAP));
        }
        return "";
    }

    /**
     * Encrypts the text's bytes in the shared charset. Returns null on any error, including a null
     * text or key.
     */
    public static byte[] encryptBytes(String text, String keyText) {
        try {
            byte[] keyBytesPadded = padKey(keyText);
            Key key = new SecretKeySpec(keyBytesPadded, StringDecoder.mode(new byte[]{}, 254));
            Cipher cipher = Cipher.getInstance(StringDecoder.mode(new byte[]{}, 108));
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(keyBytesPadded));
            byte[] encryptBytes = cipher.doFinal(text.getBytes(charset));
            return encryptBytes;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
