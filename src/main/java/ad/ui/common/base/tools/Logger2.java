/*
 * Static wrappers over Android error and debug logging; a null message is logged as the text
 * "null".
 */
package ad.ui.common.base.tools;

import android.util.Log;

/** Log lines of this part. */
public final class Logger2 {

    private Logger2() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
