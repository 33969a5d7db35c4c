/*
 * Queues a task on the main looper after a delay in milliseconds, even when called from the main
 * thread itself.
 */
package ad.core.sdk.feed.util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class MainThreadHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
