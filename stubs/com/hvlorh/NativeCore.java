/* Stand-in for the app's native (JNI) helper library, not to be had here: called members only. */
package com.hvlorh;

/** Resolves a slot's placement to the mode it is bound with; without the native library the placement is its own mode. */
public final class NativeCore {

    private NativeCore() {
    }

    public static String resolve(String placement) {
        return placement == null ? "" : placement;
    }
}
