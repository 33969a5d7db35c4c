/*
 * Non-instantiable holder for one static native method returning a String.
 */
package com.app.nativebridge;

public final class NativeKeys {
    private NativeKeys() {}

    public static native String VDEh();
}
