/*
 * Logging helper that prefixes every tag and writes through android.util.Log at debug, info, warn
 * and error level. The log and d, i, w, e methods only forward to the named-level method. The
 * public switches are plain static flags. None of the methods here read them, so each call always
 * writes.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The analytics SDK's log helper: one tag prefix, switches for debug and verbose output.
 */
public class Logger2 {
    /**
     * For example, tag "Upload" is logged as "OneTrack-Upload".
     */
    private static final String TAG_PREFIX = "OneTrack-";

    /** Debug mode: extra counts and messages are logged. */
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean DEBUG = false;
    /** Verbose mode: uploads are not delayed. */
    public static boolean VERBOSE = false;

    public static String buildTag(String tag) {
        return TAG_PREFIX + tag;
    }

    public static void debug(String tag, String msg) {
        // String.valueOf passes a null message to Log as the text "null" instead of a null
        // reference.
        Log.d(buildTag(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(buildTag(tag), String.valueOf(msg), t);
    }

    /**
     * log is an alias for debug level, not a separate level.
     */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(buildTag(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(buildTag(tag), String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(buildTag(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(buildTag(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(buildTag(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
