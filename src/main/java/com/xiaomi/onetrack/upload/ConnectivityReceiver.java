/*
 * Turns each received broadcast into an upload request on the owning scheduler's handler.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a connectivity change on to the URL queue's upload handler.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * The message code the scheduler's handler gets for an upload.
     */
    private static final int MSG_UPLOAD = 10;
    private final UploadScheduler owner;

    public ConnectivityReceiver(UploadScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so any broadcast this receiver gets posts the same empty
        // message. The handler is looked up from the owner on each receive.
        UploadScheduler.getHandler(owner).sendEmptyMessage(MSG_UPLOAD);
    }
}
