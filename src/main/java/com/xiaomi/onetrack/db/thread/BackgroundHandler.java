/*
 * Runs posted Runnables one at a time on a single background HandlerThread. The thread is created
 * lazily on the first post and shared by all callers.
 */
package com.xiaomi.onetrack.db.thread;

import android.os.Handler;
import android.os.HandlerThread;

import protect.strings.codec.runtime.decoder.NativeAdManager;

public class BackgroundHandler {

    private static final String TAG = NativeAdManager.decode(new byte[]{}, 232);

    private static String threadName;

    private static Handler handler;

    static {
        threadName = NativeAdManager.decode(new byte[]{}, 212);
    }

    /**
     * The first caller creates and starts the thread; checking again inside the lock keeps
     * concurrent first calls from starting two threads.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // Runnables run in posting order on the thread's looper.
        handler.post(runnable);
    }

}
