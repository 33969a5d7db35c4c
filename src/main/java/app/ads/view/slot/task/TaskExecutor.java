package app.ads.view.slot.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.view.slot.Logger2;
import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.TextDecoder;

/**
 * <p>
 * There are three pools at your disposal
 * <p>
 * 1. A single thread executor
 * 2. A cached thread pool
 * 3. A fixed pool of two threads
 */
public class TaskExecutor {

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService cacheFile = null;

    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        cacheFile = Executors.newSingleThreadExecutor();
    }

    /**
     * @return a silent singleton instance of this class
     */
    public static TaskExecutor getInstance() {
        return ExecutorHolder.getInstance();
    }

    /**
     * post a task to run on the cached pool after the given delay
     */
    public void postDelayed(final Runnable runnable, final long delayMillis) {
        if (runnable != null) {
            Task hookTarget = new Task() {
                @Override
                public void doWork() {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String s = StringDecoder.decode(new byte[]{}, 20) + getValue();
                    Logger2.run(TextDecoder.decode(new byte[]{}, 75), s);
                    runnable.run();
                }
            };
            long value = System.currentTimeMillis() / 1000;
            hookTarget.mode(new Long(value).intValue());
            executeCached(hookTarget);
        }
    }

    /**
     * Utility method to execute tasks on the executor.
     *
     * @param task     the task that need to be executed.
     * @param priority the priority of the task to be executed.
     */
    public void execute(Task task, int priority) {
        ExecutorService pool;
        switch (priority) {
            case 1:
                pool = cacheFile;
                break;
            case 2:
                pool = cachedPool;
                break;
            case 3:
                pool = fixedPool;
                break;
            default:
                return;
        }
        pool.execute(task);
    }

    /**
     * post some runnable task
     */
    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * execute on the cached pool
     */
    public void executeCached(Task task) {
        execute(task, 2);
    }

    /**
     * <p>
     * An inner class used for lazy loading
     * <p>
     * An provider demonstrating the Thread-Safe
     * Singleton Pattern to not initialize the instance
     * until it is needed.
     */
    public static final class ExecutorHolder {
        public static final TaskExecutor instance2 = new TaskExecutor();

        /**
         * Retrieve the instance of this class.
         */
        public static TaskExecutor getInstance() {
            return instance2;
        }
    }

}
