/*
 * Starts, at most once, a daemon thread that asks the event store to upload its kept events every
 * minute, with the first run a minute after start.
 */
package app.sdk.core.analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import app.sdk.core.analytics.store.EventStore;

/** Uploads the kept analytics events once a minute. */
public class Scheduler {

    private static final Scheduler INSTANCE = new Scheduler();
    private ScheduledExecutorService timer;

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        // Under the lock, repeat start calls return here, so only one timer thread ever exists.
        if (timer != null) {
            return;
        }
        timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "analytics-upload");
                // A daemon thread never keeps the process alive on its own.
                thread.setDaemon(true);
                return thread;
            }
        });
        // The fixed delay counts from the end of each upload, so a slow upload pushes the next run
        // back and runs never overlap.
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                EventStore.getInstance().upload();
            }
        }, 60, 60, TimeUnit.SECONDS);
    }
}
