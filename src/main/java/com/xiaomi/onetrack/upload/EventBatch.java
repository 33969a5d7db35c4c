package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.db.model.EventRecord;

import java.util.ArrayList;

/**
 * One read of the URL queue: the records due now and whether the queue was read to its end.
 */
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isLast;

    public EventBatch(int count, ArrayList<EventRecord> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
