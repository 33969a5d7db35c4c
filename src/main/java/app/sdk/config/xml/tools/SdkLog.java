package app.sdk.config.xml.tools;

import android.util.Log;

/** Log lines of this part. */
public final class SdkLog {

    private SdkLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void show(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
