package com.xiaomi.onetrack.cache2;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One batch of stored analytics events for upload: the events, their row ids and whether it is
 * the last batch of its priority level.
 */
public class EventBatch {
    public final JSONArray events;
    public final int size;
    public final ArrayList<Long> eventIds;
    public final boolean isLast;

    public EventBatch(JSONArray events, int size, ArrayList<Long> eventIds, boolean isLast) {
        this.events = events;
        this.size = size;
        this.eventIds = eventIds;
        this.isLast = isLast;
    }
}
