/*
 * Runs tasks on one shared cached pool, which reuses idle threads and starts a new one when all
 * are busy, so tasks never wait behind each other.
 */
package sdk.game.core.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background threads for network work. */
public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
