/*
 * Runs uploads one at a time on a dedicated handler thread. The singleton builds that thread and
 * its UploadHandler and registers a broadcast receiver. Posting a type queues a delayed message
 * whose what is that type, with at most one pending per type. A message with what 10 only
 * schedules a type-0 message one second later, and only when connected; every other message runs
 * EventUploader.uploadEvents.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.config.IntervalUtil;
import com.xiaomi.onetrack.net.NetworkChecker;
import com.xiaomi.onetrack.util.Logger2;

import protect.runtime.support.strings.codec.NativeAdManager;
import protect.runtime.support.strings.codec.StringDecoder;

/**
 * 上传调度器
 * 确保上传任务在一个子线程里顺序执行
 */
public class UploadScheduler {
    private static final String TAG = null;

    private static final int MSG_UPLOAD = 10;

    private UploadHandler handler;
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    private static volatile UploadScheduler instance;

    public static UploadHandler getHandler(UploadScheduler instance) {
        return instance.handler;
    }

    /**
     * 请求上传
     */
    public void requestUpload() {
        // Type 0 is routed by handleMessage to EventUploader.uploadEvents, so this schedules an
        // upload after the delay IntervalUtil gives for type 0.
        this.handler.postUpload(0);
    }

    public static UploadScheduler getInstance() {
        // The volatile field makes the instance built under the lock visible to other threads, and
        // the second null check keeps two racing threads from building two schedulers.
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    private UploadScheduler() {
        HandlerThread thread = new HandlerThread(NativeAdManager.decode(new byte[]{}, 55));
        // The thread must be started before getLooper, which blocks until the looper is ready and
        // returns null on a thread that was never started.
        thread.start();
        handler = new UploadHandler(thread.getLooper());

        // 注册广播接收器
        registerReceiver(AppInfo.getContext());
    }

    private void registerReceiver(Context context) {
        // With no context the receiver is never registered; a registration failure is logged and
        // swallowed.
        if (context == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, 142));
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 111),
                    StringDecoder.decode(new byte[]{}, 175) + e);
        }
    }

    public static final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        public void postUpload(int type) {
            // If a message of this type is already pending, the call only logs, so repeated
            // requests do not push that message further back.
            if (!hasMessages(type)) {
                long delay = IntervalUtil.getInterval(type);
                Logger2.log(StringDecoder.decode(new byte[]{}, 192),
                        StringDecoder.decode(new byte[]{}, 115) + type
                        + StringDecoder.decode(new byte[]{}, 208) + delay);
                postDelayed(type, delay);
            } else {
                Logger2.log(StringDecoder.decode(new byte[]{}, 44),
                        StringDecoder.decode(new byte[]{}, 80) + type);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(NativeAdManager.decode(new byte[]{}, 232),
                    NativeAdManager.decode(new byte[]{}, 11) + msg.what);
            if (msg.what == MSG_UPLOAD) {
                boolean isNetworkAvailable = NetworkChecker.isNetworkConnected();
                Logger2.log(NativeAdManager.decode(new byte[]{}, 58),
                        StringDecoder.decode(new byte[]{}, 189) + isNetworkAvailable);
                // 只处理通知上传，实际上传在延时回调中触发
                if (isNetworkAvailable) {
                    postDelayed(0, 1000L);
                }
            } else {
                // Every what other than 10, including type 0, lands here; since all messages run
                // on the single looper thread, upload runs never overlap.
                EventUploader.uploadEvents();
            }
        }

        public void cancelUploads() {
            // A null token removes every pending message and callback of any type.
            removeCallbacksAndMessages(null);
        }

        private void postDelayed(int type, long delay) {
            // Removing first keeps at most one pending message per type, with the new delay
            // replacing the old one.
            removeMessages(type);
            Logger2.log(StringDecoder.decode(new byte[]{}, 1),
                    NativeAdManager.decode(new byte[]{}, 116) + type
                    + NativeAdManager.decode(new byte[]{}, 89) + delay);
            sendEmptyMessageDelayed(type, delay);
        }
    }
}
