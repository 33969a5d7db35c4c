package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.ads.view.slot.device.FileOpener;
import app.ads.view.slot.notification.DownloadNotifier;
import app.common.util.strings.codec.TextDecoder;

/**
 * Receives the click on a download notification (notification/DownloadNotifier) and opens the
 * downloaded file of its key, once the download is complete.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The two notification builders name the key extra differently.
        String key = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 176));
        if (key == null) {
            key = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 73));
        }
        if (key == null) {
            return;
        }
        File file = DownloadNotifier.getInstance(context).getCacheFile(key);
        if (file != null && file.exists()) {
            FileOpener.openFile(context, file);
        }
    }
}
