/*
 * Writes info and error log lines under a given tag, printing a null message as the text "null".
 */
package ad.core.support.internal.utils;

import android.util.Log;

/** Log lines of this part. */
public final class AdLog {

    private AdLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
