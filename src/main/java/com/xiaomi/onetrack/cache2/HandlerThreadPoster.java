/*
 * Starts one background HandlerThread on first use and posts Runnables to its looper, so posted
 * tasks run one at a time, in posting order, on that thread. The thread is created with a check,
 * lock, recheck pattern on the class.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import stringguard.runtime.core.decoder.impl.NativeAdManager;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public class HandlerThreadPoster {

    private static Handler handler;

    private static String threadName = StringDecoder.decode(new byte[]{}, 85);

    private static final String logTag = NativeAdManager.decode(new byte[]{}, 177);

    public static void ensureStarted() {
        if (handler == null) {
            synchronized (HandlerThreadPoster.class) {
                // The second check inside the lock stops two callers racing past the first check
                // from starting two threads.
                if (handler == null) {
                    Log.d(NativeAdManager.decode(new byte[]{}, 19), NativeAdManager.decode(new byte[]{}, 220) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    // getLooper waits until the new thread's looper exists, so the handler can be
                    // used as soon as this returns.
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task) {
        Log.d(NativeAdManager.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 11) + Thread.currentThread().getId());
        // Each post makes sure the thread exists first, so callers need no separate start call.
        ensureStarted();
        handler.post(task);
    }

}
