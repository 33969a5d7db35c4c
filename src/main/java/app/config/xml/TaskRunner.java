package app.config.xml;

import java.util.concurrent.ScheduledFuture;

/** A polled task: once marked finished, its next run stops the polling and calls the callback once. */
public class TaskRunner implements Runnable {

    private volatile boolean finished;
    private ScheduledFuture<?> future;
    private Callback callback;
    private boolean completed;

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void run() {
        if (!finished || completed) {
            return;
        }
        completed = true;
        if (future != null) {
            future.cancel(false);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
