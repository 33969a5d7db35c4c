/*
 * Writes error and debug log lines, with a null message logged as the text "null".
 */
package ad.core.util.base.log;

import android.util.Log;

/** Log lines of this part. */
public final class Logger {

    private Logger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
