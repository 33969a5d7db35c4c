/*
 * Receives broadcasts and ignores any whose action is not one of two decoded action strings. For a
 * matching action, it logs a debug message naming one of two decoded event labels and does nothing
 * else.
 */
package com.xiaomi.onetrack.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.core.core.NativeAdManager.NativeAdManager.NativeAdManager;
import stringguard.core.core.NativeAdManager.NativeAdManager.StringDecoder;

public final class ActionReceiver extends BroadcastReceiver {

/**
 * 在接收到广播时被调用。接收到的广播意图可以通过onReceive()方法的参数获取。
 *
 * @param context Context，上下文
 * @param intent  Intent，广播意图
 */
@Override
public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // A null action from the intent would throw here, because equals is called on it.
    if (!action.equals(StringDecoder.decode(new byte[]{}, 208)) && !action.equals(StringDecoder.decode(new byte[]{}, 233))) {
        return;
    }
    String event = action.equals(StringDecoder.decode(new byte[]{}, 222)) ? NativeAdManager.decode(new byte[]{}, 204) : StringDecoder.decode(new byte[]{}, 1);
    Logger2.debug(NativeAdManager.decode(new byte[]{}, 88), event);
}
}
