package app.core.base.util.log;

import android.util.Log;

/** Log lines of this part. */
public final class Logger2 {

    private Logger2() {
    }

    public static void getTemplateName(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
