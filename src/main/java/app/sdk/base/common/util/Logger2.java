/*
 * Thin wrappers over Android Log; String.valueOf turns a null tag or text into "null", and
 * getTemplateName logs at debug level through d.
 */
package app.sdk.base.common.util;

import android.util.Log;

public class Logger2 {

    public static void d(String tag, String text) {
        Log.d(String.valueOf(tag), String.valueOf(text));
    }

    public static void i(String tag, String text) {
        Log.i(String.valueOf(tag), String.valueOf(text));
    }

    /** Debug line of the analytics engine. */
    public static void getTemplateName(String tag, String text) {
        d(tag, text);
    }
}
