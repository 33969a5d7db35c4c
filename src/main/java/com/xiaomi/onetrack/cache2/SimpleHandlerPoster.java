/*
 * Sends posted Runnables to a single background HandlerThread that is created on first use, so
 * tasks run one after another in posting order. The handler field is volatile, so other threads
 * see the fully built handler once the locked creation finishes.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;

import stringguard.runtime.core.decoder.impl.NativeAdManager;
import stringguard.runtime.core.decoder.impl.StringDecoder;

public class SimpleHandlerPoster {

    private static volatile Handler handler;

    private static String threadName = StringDecoder.decode(new byte[]{}, 90);

    private static final String logTag = NativeAdManager.decode(new byte[]{}, 236);

    private static void ensureStarted() {
        // Once the thread is started this fast path skips the lock; the check is repeated inside
        // the lock to avoid creating a second thread.
        if (handler != null) {
            return;
        }
        synchronized (SimpleHandlerPoster.class) {
            if (handler != null) {
                return;
            }
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static void post(Runnable task) {
        ensureStarted();
        // ensureStarted has already set the handler before this call.
        handler.post(task);
    }

}
