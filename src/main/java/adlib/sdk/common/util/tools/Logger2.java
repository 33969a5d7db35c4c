package adlib.sdk.common.util.tools;

import android.util.Log;

/** Log lines of this part. */
public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logMessage(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
