package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.db.model.EventRecord;

import java.util.List;

import org.json.JSONObject;

/**
 * An app's tracking event for the URL queue: who sent it (app id and key), its name, time,
 * payload and priority. Subclasses hand out the queue records it holds.
 */
public class QueuedEvent {
    private String appId;
    private String appKey;
    private String eventName;
    private long timestamp;
    private JSONObject payload;
    private int priority;

    public QueuedEvent() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The queue records of this event; none by default. */
    public List<EventRecord> getEvents() {
        return null;
    }

    public static class Keys {
        /** The payload's array of event URLs. */
        public static String EVENTS = "events";
    }
}
