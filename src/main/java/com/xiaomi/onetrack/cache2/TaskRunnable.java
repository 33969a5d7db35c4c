package com.xiaomi.onetrack.cache2;

import android.text.TextUtils;

import com.xiaomi.onetrack.config2.OneTrackConfig;

/**
 * The upload pipeline's one-time start on a connectivity change: gets the upload key once.
 * If no key came, the next change tries again.
 */
public class TaskRunnable implements Runnable {
    private final RetryHandler handler;

    public TaskRunnable(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (RetryHandler.getStarted(handler).compareAndSet(false, true)) {
            String[] keys = OneTrackConfig.getInstance().getConfigValues();
            if (TextUtils.isEmpty(keys[0])) {
                RetryHandler.getStarted(handler).set(false);
            }
        }
    }
}
