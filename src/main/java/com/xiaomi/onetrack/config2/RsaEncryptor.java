/*
 * Encrypts a short byte array, such as an AES key, with an RSA public key for OneTrackConfig's key
 * exchange. encrypt uses a key held as a Base64 string in the class, parsed by
 * publicKeyFromString, which chooses a KeyFactory by Android API level. encryptWithKey instead
 * takes caller-supplied X.509 bytes through parsePublicKey. Both log exceptions and return null
 * rather than throwing, so callers must check the result.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import stringprotect.runtime.internal.decode.impl.SecondaryStringDecoder;
import stringprotect.runtime.internal.decode.impl.StringDecoder;

/**
 * RSA 公钥加密工具类
 */
public class RsaEncryptor {
    private static final String ALGORITHM = null;
    private static final String TRANSFORMATION = null;
    private static final String PROVIDER = null;
    private static final String TAG = null;
    public static final String PUBLIC_KEY = null;


    /**
     * Returns null when the key cannot be parsed or the cipher fails, because the catch block
     * absorbs every exception despite the throws clause.
     */
    public static byte[] encrypt(byte[] aesKeyBytes) throws Exception {
        byte[] result = null;
        try {
            String publicKeyBase64 = StringDecoder.decode(new byte[]{}, 27);
            RSAPublicKey publicKey = publicKeyFromString(publicKeyBase64);

            // The cipher is requested from a named provider, so a device lacking that provider
            // fails here and the method yields null.
            Cipher cipher = Cipher.getInstance(SecondaryStringDecoder.decode(new byte[]{}, 132),
                    StringDecoder.decode(new byte[]{}, 6));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(aesKeyBytes);
        }catch (Exception e){
            Logger2.error(Logger2.buildTag(StringDecoder.decode(new byte[]{}, 50)),
                    SecondaryStringDecoder.decode(new byte[]{}, 30), e);
        }
        return result;

    }

    private static RSAPublicKey parsePublicKey(byte[] publicKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(SecondaryStringDecoder.decode(new byte[]{}, 30));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * Follows the same steps as encrypt but with DER-encoded X.509 key bytes from the caller; any
     * failure produces null.
     */
    public static byte[] encryptWithKey(byte[] publicKey, byte[] aesKeyBytes){
        byte[] result = null;
        try {
            // 解析 X.509 编码的 RSA 公钥
            RSAPublicKey  publicKeyRSA  = parsePublicKey(publicKey);

            // 使用 RSA 公钥加密
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 246));
            cipher.init(Cipher.ENCRYPT_MODE, publicKeyRSA );
            result = cipher.doFinal(aesKeyBytes);
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 165),
                    StringDecoder.decode(new byte[]{}, 214), e);
        }
        return result;
    }

    /**
     * On Android P and later the single-argument KeyFactory lookup is used, while older versions
     * name a provider explicitly. In both cases the Base64 text becomes X.509 key bytes before the
     * key is generated.
     */
    private static RSAPublicKey publicKeyFromString(String publicKeyBase64) throws Exception {
        KeyFactory keyFactory;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            keyFactory = KeyFactory.getInstance(SecondaryStringDecoder.decode(new byte[]{}, 51));
        }else{
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 151),
                    StringDecoder.decode(new byte[]{}, 95));
        }
        byte[] bytes = Base64Util.decode(publicKeyBase64);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        return (RSAPublicKey) (keyFactory.generatePublic(keySpec));
    }
}
