package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.ThreadUtil;

/**
 * Receives the event store's broadcasts and runs the flush for them off the main thread.
 */
public class CacheReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadUtil.execute(new ScreenActionTask(this, intent));
    }
}
