package com.xiaomi.onetrack.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The config store's one worker thread: database reads and writes run here in order, and
 * callers that need the result wait on the task they submitted.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "onetrack-config");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
