/*
 * Drains the event cache in one pass on a worker thread. Under the EventCache class lock it reads
 * the current file's records, passes each content and time pair to the reporter, then deletes
 * every cached file. The uploading flag set by scheduleUpload is cleared at the end, so another
 * upload can be scheduled.
 */
package com.xiaomi.onetrack.cache2;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventReporter;
import com.xiaomi.onetrack.util.Logger2;
import protect.strings.strings.decode.decode.NativeAdManager;
import protect.strings.strings.decode.decode.StringDecoder;

public final class CacheUploader implements Runnable {
    public final EventReporter callback;

    public CacheUploader(EventReporter callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Events are appended under the same lock, so none lands between the read and the delete.
            synchronized (EventCache.class) {
                // 从本地读取缓存
                List<JSONObject> logs = EventCache.readRecentEvents();

                if (logs != null && logs.size() > 0) {
                    for (JSONObject obj : logs) {
                        // optString yields an empty string for a missing key, so a record lacking
                        // a field is still reported.
                        String eventContent = obj.optString(NativeAdManager.decode(new byte[]{},14));
                        String eventTime = obj.optString(StringDecoder.decode(new byte[]{},29));
                        callback.report(eventContent, eventTime);
                    }
                }
                EventCache.deleteCacheFiles(true);
            }
        } catch (Exception e) {
            Logger2.error(NativeAdManager.decode(new byte[]{},168), StringDecoder.decode(new byte[] {},193) + e.toString());
        }
        // This runs after both a finished pass and a caught exception.
        EventCache.setUploading(false);
    }
}
