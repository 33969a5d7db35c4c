/*
 * Registers the shared ActionReceiver for two decoded actions and keeps a lazily created singleton
 * whose constructor hands start-up work to a background task. initialize builds that singleton
 * only while the field is null, and register works whether or not initialize was called.
 */
package com.xiaomi.onetrack.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.xiaomi.onetrack.util.ThreadUtil;

import stringguard.core.core.NativeAdManager.NativeAdManager.NativeAdManager;
import stringguard.core.core.NativeAdManager.NativeAdManager.StringDecoder;

public class ReceiverRegistrar {

    private static ReceiverRegistrar instance = null;
    /**
     * A single receiver instance is shared, so every register call passes the same object to the
     * context.
     */
    private static BroadcastReceiver actionReceiver = new ActionReceiver();
    private static final String lookupKey = StringDecoder.decode(new byte[]{}, 135);

    private ReceiverRegistrar(Context context) {
        // The background task receives the application context rather than the caller's context.
        final Context appContext = context.getApplicationContext();
        ThreadUtil.execute(new RegistrarInitTask(this, appContext));
    }


    public static void initialize(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter transmitFilter = new IntentFilter();
        transmitFilter.addAction(NativeAdManager.decode(new byte[]{}, 139));
        transmitFilter.addAction(NativeAdManager.decode(new byte[]{}, 128));
        // From Android 13 (TIRAMISU) the receiver is registered as not exported, so only the app
        // itself can deliver these actions to it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(actionReceiver, transmitFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(actionReceiver, transmitFilter);
        }

    }

}
