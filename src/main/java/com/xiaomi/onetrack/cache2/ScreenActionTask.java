/*
 * When run, it checks the intent's action against two values and, on a match, asks UploadManager
 * to dispatch and UploadScheduler to request an upload; any other action does nothing.
 */
package com.xiaomi.onetrack.cache2;

import android.content.Intent;

import stringguard.runtime.core.decoder.impl.NativeAdManager;
import stringguard.runtime.core.decoder.impl.StringDecoder;
import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class ScreenActionTask implements Runnable {
    public final CacheReceiver owner;
    public final Intent intent;

    public ScreenActionTask(CacheReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(NativeAdManager.decode(new byte[]{}, 200)) ||
                action.equals(StringDecoder.decode(new byte[]{}, 232))) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 78));
            // The priority is 0 only when the action equals this third compared value and 2
            // otherwise; false is passed to dispatch unchanged.
            int priority = action.equals(NativeAdManager.decode(new byte[]{}, 14)) ? 0 : 2;
            UploadManager.getInstance().dispatch(priority, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }

}
