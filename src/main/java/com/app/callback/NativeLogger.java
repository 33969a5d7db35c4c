/*
 * Routes native-side log events to a single static listener: setListener stores it and
 * dispatchEvent forwards each level, tag and message to it, falling back to Android's error log
 * when none is registered. The native methods below are implemented outside Java.
 */
package com.app.callback;

import android.util.Log;

public class NativeLogger {
    private static LogListener listener;

    public interface LogListener {
        void onEvent(int level, String tag, String msg);
    }

    /**
     * Passing null clears the listener, so later events take the error-log branch in
     * dispatchEvent.
     */
    public static void setListener(LogListener l) {
        listener = l;
    }

    // Forwards to the registered listener, or logs an error when none is set.
    public static void dispatchEvent(int level, String tag, String msg) {
        // Reading the field once into a local means a concurrent setListener(null) between the
        // check and the call cannot cause a null dereference.
        LogListener current = listener;
        if (current != null) {
            current.onEvent(level, tag, msg);
        } else {
            // The event's own level, tag and message are dropped here; both log arguments come
            // from StringDecoder.mode.
            Log.e(app.util.text.codec.strings.StringDecoder.mode(new byte[]{}, 125), app.util.text.codec.strings.StringDecoder.mode(new byte[]{}, 67));
        }
    }

    /**
     * Calling any of these before their native library is loaded throws UnsatisfiedLinkError.
     */
    public static native void AhDgVIkIcZE(int i, int j);

    public static native void foMEoHcKNfVwxNgmPv(String str, String str2, String str3);

    public static native void RzWPNmXXCWRj(String str);

    public static native void TRbLUKrd(int i);

    public static native void vHkjRr(int i, int j);

    public static native void zlVWOplcpfgQ(String str);

    public static native void GTJBmFJbZLYny(String str);

    public static native void HmRijVYTPFXndy(String str, String str2, String str3);
}
