/*
 * Drains stored events in batches on the calling thread. uploadEvents first checks canUpload, then
 * on each pass prunes old events, reads a batch and splits its records by a per-record
 * reachability check. Records that pass are deleted and the rest go to updateEvents. The loop ends
 * on an empty batch, a batch flagged as last, or the pass limit, and any Throwable is caught and
 * logged.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.cache.EventDatabase;
import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkChecker;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import protect.runtime.support.strings.codec.NativeAdManager;
import protect.runtime.support.strings.codec.StringDecoder;

/**
 * 事件上传器
 */
public class EventUploader {
    private static final String TAG = null;

    public static void uploadEvents() {
        try {
            if (!canUpload()) {
                return;
            }

            String tag = StringDecoder.decode(new byte[]{}, 229);
            byte[] value = new byte[]{66, 111, 115, 52, 51, 87, 51, 114, 65, 54, 119, 88, 56, 110, 51, 114,
                    68, 90, 103, 111, 122, 107, 80, 116, 67, 76, 73, 104, 120, 72, 51, 76, 76, 53, 99, 100,
                    43, 85, 88, 108, 65, 53, 89, 109, 119, 69, 51, 106, 10};
            Logger2.log(tag, NativeAdManager.decode(value, 227));

            // The loop runs at most 21 passes (i from 0 to 20 inclusive), so a database that never
            // flags a last batch cannot keep it running forever.
            for (int i = 0; i <= 20; i++) {
                EventDatabase.getInstance().deleteOldEvents();
                EventBatch uploadBatch = EventDatabase.getInstance().queryEvents();

                // A null batch, a null list and an empty list all mean nothing is left, so the
                // method returns without another pass.
                if (uploadBatch == null || uploadBatch.events == null
                        || uploadBatch.events.size() <= 0) {
                    Logger2.log(StringDecoder.decode(new byte[]{124, 19, 127, 19, 122, 20, 115, 38, 86, 58, 85, 52, 80, 53, 71}, 44),
                            NativeAdManager.decode(new byte[]{}, 189));
                    return;
                }

                ArrayList<Integer> normalList = new ArrayList<>();
                ArrayList<Integer> blackList = new ArrayList<>();
                for (EventRecord record : uploadBatch.events) {
                    // The record's event id is what gets checked, and the result only decides
                    // which list the record's row id joins.
                    if (HttpClient.isUrlReachable(record.getEventId())) {
                        // 可用的从表中删除
                        normalList.add(record.getId());
                    } else {
                        blackList.add(record.getId());
                    }
                }

                // An empty list skips its database call, so a batch whose records all land on one
                // side makes a single write.
                if (normalList.size() > 0) {
                    EventDatabase.getInstance().deleteEvents(normalList);
                }
                if (blackList.size() > 0) {
                    //更新事件状态
                    EventDatabase.getInstance().updateEvents(blackList);
                }
                // 如果返回最后一个，表示上传完毕。
                if (uploadBatch.isLast) {
                    Logger2.log(NativeAdManager.decode(new byte[]{}, 107),
                            StringDecoder.decode(new byte[]{}, 55));
                    break;
                }
            }
        } catch (Throwable t) {
            // Catching Throwable ends the run here with a log line, even for errors from the
            // database or network helpers, instead of letting them reach the caller's thread.
            Logger2.log(StringDecoder.decode(new byte[]{}, 52),
                    StringDecoder.decode(new byte[]{}, 55) + t.getMessage());
        }
    }

    /**
     * Returns true only when the disabled check is false, the network is connected and the stored
     * count is nonzero; each refusal logs and returns early, skipping the later checks.
     */
    private static boolean canUpload() {
        if (DeviceInfoUtil.isDisabled(NativeAdManager.decode(new byte[]{}, 130))) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 218),
                    NativeAdManager.decode(new byte[]{}, 9));
            return false;
        }

        if (!NetworkChecker.isNetworkConnected()) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 143),
                    StringDecoder.decode(new byte[]{}, 49));
            return false;
        }

        if (EventDatabase.getInstance().getEventCount() == 0L) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 78),
                    NativeAdManager.decode(new byte[]{}, 187));
            return false;
        }

        return true;
    }
}
