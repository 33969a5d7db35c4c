/*
 * Saves one event to EventStore, queues a copy in EventDatabase as an EventBatch built from the
 * app id, app key, event name and properties text, then asks UploadManager to dispatch at the
 * event's own priority. Any exception in these steps is logged as an error, and the steps after
 * the failing one are skipped.
 */
package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.cache.EventDatabase;

import stringguard.runtime.core.decoder.impl.NativeAdManager;
import stringguard.runtime.core.decoder.impl.StringDecoder;
import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.model.BaseEvent;
import com.xiaomi.onetrack.util.Logger2;

public class UploadRecordTask implements Runnable {

    public final EventStore helper;
    public final BaseEvent event;

    public UploadRecordTask(EventStore helper, BaseEvent event) {
        this.helper = helper;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // The order is store insert, then the database copy, then dispatch; if this insert
            // throws, neither of the later steps runs.
            EventStore.insertEvent(helper, event);
            EventDatabase.getInstance().insertAsync(new com.xiaomi.onetrack.db.model.EventBatch(AppInfo.getAppId(), AppInfo.getAppKey(), event.getEventName(), event.getProperties().toString()));
            Logger2.debug(NativeAdManager.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 30) + event.getEventType() + NativeAdManager.decode(new byte[]{}, 115) + event.getProperties().toString());
            // The event itself decides the dispatch level here, while ScreenActionTask fixes it at
            // 0 or 2.
            int priority = event.getPriority();
            UploadManager.getInstance().dispatch(priority, false);
        } catch (Exception e) {
            Logger2.error(NativeAdManager.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 143), e);
        }
    }

}
