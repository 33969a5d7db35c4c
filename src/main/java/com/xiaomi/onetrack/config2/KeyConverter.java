package com.xiaomi.onetrack.config2;

import com.xiaomi.onetrack.model.AppInfo;

/**
 * The SDK's AES key material: the local store's key seed, and the server key's text as key bytes.
 */
public class KeyConverter {

    private KeyConverter() {
    }

    /** The seed of the local event store's key: the app's package, which stays the same. */
    public static String getKey() {
        return AppInfo.getPackageName();
    }

    /** The upload key (Base64 text from the key server) as AES key bytes. */
    public static byte[] convert(String key) {
        return Base64Util.decode(key);
    }
}
