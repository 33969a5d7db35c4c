/*
 * Writes info and debug log lines for a tag, logging a null message as the text "null".
 */
package ad.core.util.tools.log;

import android.util.Log;

/** Log lines of this part. */
public final class Logger2 {

    private Logger2() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
