/*
 * Runs submitted tasks one at a time, in the order they arrive, on a single shared background
 * thread.
 */
package app.sdk.base.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the sdk's slow work (downloads, reads). */
public class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    /**
     * A single-thread executor queues tasks, so a slow task delays every task after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
