/*
 * Posts a runnable to the main thread after a delay in milliseconds, through one shared handler.
 */
package app.sdk.base.common.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void loaded(Runnable runnable, long delay) {
        HANDLER.postDelayed(runnable, delay);
    }
}
