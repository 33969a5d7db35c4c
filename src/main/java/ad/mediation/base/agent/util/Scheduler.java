/*
 * Posts tasks to a Handler bound to the main looper, so delayed tasks run on the UI thread
 * whichever thread schedules them.
 */
package ad.mediation.base.agent.util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class Scheduler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Scheduler() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
