package com.servicebridge;

import android.util.Log;

/**
 * Loads the app's native library, which holds the natives of ConfigReader, NativeLogger and
 * NativeKeys. Where the library is absent (as on this host) nothing is loaded and the Java side
 * runs without it: {@link #isLoaded()} stays false.
 */
public final class ServiceBridge {

    public static final String LIBRARY = "servicebridge";

    private static volatile boolean loaded;

    private ServiceBridge() {
    }

    public static synchronized void initialize() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary(LIBRARY);
            loaded = true;
        } catch (Throwable t) {
            Log.w(ServiceBridge.class.getSimpleName(), "native library not loaded: " + t);
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
