/*
 * Handler on the given looper that runs uploads through UploadManager, using each message's what
 * as the upload type. The constructor registers a ConnectivityReceiver bound to this handler. A
 * failed upload queues one retry message, and that retry uploads type 2 with a doubling delay.
 * While a retry is pending, sendTask refuses new tasks.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.config.IntervalUtil;
import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ThreadUtil;
import protect.runtime.runtime.strings.strings.NativeAdManager;
import protect.runtime.runtime.strings.strings.StringDecoder;

public class RetryHandler extends Handler {
    private static final String logTag = null;
    private static final int SHORT_DELAY = 5000;
    private static final int MEDIUM_DELAY = 15000;
    private static final int LONG_DELAY = 1200000;
    /**
     * handleMessage treats this what as a retry and not an upload, so no upload type may use it.
     */
    private final int retryWhat = 1000;
    private final int initialDelay = 10000;
    private final int maxDelay = 1200000;
    /**
     * Backoff delay in ms, used both for the first retry after a failed upload and by
     * scheduleRetry. It starts at 10000.
     */
    private int currentDelay = initialDelay;
    private AtomicBoolean started = new AtomicBoolean(false);
    private BroadcastReceiver receiver;

    public RetryHandler(Looper looper) {
        super(looper);
        receiver = new ConnectivityReceiver(this);
        registerReceiver(AppInfo.getContext());
    }

    public static AtomicBoolean getStarted(RetryHandler handler) {
        return handler.started;
    }

    private void scheduleRetry() {
        // Retries always upload type 2, whatever type first failed.
        boolean r = UploadManager.getInstance().upload(2);
        if (!r) {
            removeMessages(retryWhat);
            // Exponential backoff, capped at maxDelay
            currentDelay *= 2;
            // Example: starting from 10000 the delays run 20000, 40000 and so on up to 640000. The
            // next doubling gives 1280000, which is cut to 1200000, and the delay stays there.
            if (currentDelay > maxDelay) {
                currentDelay = maxDelay;
            }
            Logger2.log(NativeAdManager.decode(new byte[]{}, 32), NativeAdManager.decode(new byte[]{}, 93) + currentDelay);
            sendEmptyMessageDelayed(retryWhat, currentDelay);
        } else {
            // On success the delay resets and no further retry is queued, so the next failure
            // starts again from 10000 ms.
            currentDelay = initialDelay;
            Logger2.log(StringDecoder.decode(new byte[]{}, 239), NativeAdManager.decode(new byte[]{}, 108));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If uploading is not allowed, not available, or the store is empty, the message is only
        // logged and dropped, and no retry follows.
        if (!IntervalUtil.canUpload() || !IntervalUtil.isAvailable() || IntervalUtil.isStoreEmpty()) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 76),
                    StringDecoder.decode(new byte[]{}, 172) + IntervalUtil.canUpload() + StringDecoder.decode(new byte[]{}, 207) + IntervalUtil.isAvailable() + NativeAdManager.decode(new byte[]{}, 255) + IntervalUtil.isStoreEmpty());
        } else {
            int type = msg.what;
            if (type == retryWhat) {
                scheduleRetry();
            } else {
                boolean r = UploadManager.getInstance().upload(type);
                Logger2.log(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 208) + r + StringDecoder.decode(new byte[]{}, 19) + type);
                if (!r) {
                    Logger2.log(NativeAdManager.decode(new byte[]{}, 76), NativeAdManager.decode(new byte[]{}, 165));
                    // Only the first failure queues a retry, and the delay is not doubled here.
                    // Later failures rely on the retry that is already pending.
                    if (!hasMessages(retryWhat)) {
                        sendEmptyMessageDelayed(retryWhat, currentDelay);
                        Logger2.log(NativeAdManager.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 116) + currentDelay);
                    }
                }
            }
        }
    }

    public void sendTask(int task, boolean replace) {
        // New tasks are dropped until the pending retry message has been handled.
        if (hasMessages(retryWhat)) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 35) + task);
            return;
        }
        // With replace, a queued message of the same type is dropped and resent with no delay.
        // Without it, an existing message is kept, and a new one waits getInterval(task).
        if (replace) {
            removeMessages(task);
        }
        if (!hasMessages(task)) {
            long delay = 0L;
            if (!replace) {
                delay = IntervalUtil.getInterval(task);
            }
            Logger2.log(StringDecoder.decode(new byte[]{}, 196), NativeAdManager.decode(new byte[]{}, 4) + task + StringDecoder.decode(new byte[]{}, 175) + delay);
            scheduleMessage(task, delay);
        }
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, 214));
            // Because this handler is passed as the scheduler, the receiver's broadcasts are
            // handled on this handler's looper thread.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 55) + e);
        }
    }

    private void scheduleMessage(int what, long delay) {
        removeMessages(what);
        Logger2.log(NativeAdManager.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 45) + what + StringDecoder.decode(new byte[]{}, 6) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void startAsync() {
        ThreadUtil.execute(new TaskRunnable(this));
    }
}
