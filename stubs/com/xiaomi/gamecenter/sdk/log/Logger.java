/*
 * Stand-in for the game-center SDK's logger: its default tag and error lines, written to the
 * Android log.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public final class Logger {

    public static final String DEF_TAG = "MiGameSDK";

    private Logger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
