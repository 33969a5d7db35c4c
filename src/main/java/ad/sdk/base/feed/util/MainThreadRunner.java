/*
 * Runs a task on the main thread, either at once or through a Handler post.
 */
package ad.sdk.base.feed.util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class MainThreadRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs synchronously; from any other thread the call returns
        // before the task has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
