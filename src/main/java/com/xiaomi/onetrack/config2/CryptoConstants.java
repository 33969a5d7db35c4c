package com.xiaomi.onetrack.config2;

/**
 * Constants of the SDK's crypto helpers.
 */
public class CryptoConstants {
    /** The salt of sortAndHash; its value is not known here, so it is empty. */
    public static String SALT = "";
}
