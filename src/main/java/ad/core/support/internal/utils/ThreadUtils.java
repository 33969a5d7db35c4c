/*
 * Runs a task directly when already on the main thread, else posts it to a main-looper handler to
 * run later.
 */
package ad.core.support.internal.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class ThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
