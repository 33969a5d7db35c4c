package ad.sdk.util.common.log;

import android.util.Log;

/** Log lines of this part. */
public final class Logger2 {

    private Logger2() {
    }

    public static void targetPath(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void cacheFile(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
