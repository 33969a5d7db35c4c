/*
 * Holds five public static strings, each computed once at class initialization by one of two
 * decoders from a byte array and an integer.
 */
package com.xiaomi.gamecenter.sdk.ui;

import shield.text.runtime.decode.support.StringDecoder;
import shield.text.runtime.decode.support.SecondaryStringDecoder;

public final class MiClassKey {
    /**
     * None of these fields is final, so other code may reassign them.
     */
    public static String firstKey = StringDecoder.decode(new byte[0], 42);
    public static String secondKey = SecondaryStringDecoder.decode(new byte[0], 240);
    public static String thirdKey = StringDecoder.decode(new byte[0], 193);
    public static String fourthKey = SecondaryStringDecoder.decode(new byte[0], 141);
    public static String fifthKey = StringDecoder.decode(new byte[0], 82);
}
