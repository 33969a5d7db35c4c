/*
 * Runnable that starts the retry handler's async task, then, if the network is connected,
 * schedules a delayed upload message for each of types 0, 1 and 2 on that handler. Each delay
 * comes from IntervalUtil.getInterval for that type, and any exception is caught and logged.
 */
package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.config.IntervalUtil;
import com.xiaomi.onetrack.net.NetworkChecker;
import com.xiaomi.onetrack.util.Logger2;
import protect.runtime.runtime.strings.strings.NativeAdManager;

public class CheckTask implements Runnable {
    public final ConnectivityReceiver receiver;

    public CheckTask(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.retryHandler.startAsync();
        try {
            boolean isConnected = NetworkChecker.isNetworkConnected();
            Logger2.log(NativeAdManager.decode(new byte[]{52, 53, 80, 47, 107, 80, 71, 86, 119, 97, 106, 70, 111, 78, 73, 61, 10}, 182), NativeAdManager.decode(new byte[]{}, 163) + isConnected);
            if (isConnected) {
                int[] types = {0, 1, 2};
                for (int type : types) {
                    int delay = IntervalUtil.getInterval(type);
                    // A type already queued is left as it is, with its original delay, so repeated
                    // runs never queue it twice.
                    if (!this.receiver.retryHandler.hasMessages(type)) {
                        this.receiver.retryHandler.sendEmptyMessageDelayed(type, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 103), NativeAdManager.decode(new byte[]{}, 229) + e);
        }
    }
}
