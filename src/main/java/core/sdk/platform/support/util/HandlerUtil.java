/*
 * Posts delayed tasks to one main-looper handler.
 */
package core.sdk.platform.support.util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class HandlerUtil {

    /**
     * Created when the class loads; tasks posted from any thread run on the main thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
