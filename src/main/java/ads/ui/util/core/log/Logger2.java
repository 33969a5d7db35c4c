/*
 * Static, non-instantiable helpers that write error-level lines to the Android log.
 */
package ads.ui.util.core.log;

import android.util.Log;

/** Log lines of this part. */
public final class Logger2 {

    private Logger2() {
    }

    public static void logError(String tag, String message) {
        // A null message is logged as "null".
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
