/*
 * Writes debug and error log lines; String.valueOf turns a null message into the text "null".
 */
package ad.core.sdk.feed.util;

import android.util.Log;

/** Log lines of this part. */
public final class Logger2 {

    private Logger2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
