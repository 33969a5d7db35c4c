/*
 * Mutable holder for one event: its ids, app id and key, type, priority and timestamp. The getters
 * and setters read and write these fields directly. isValid requires eventId, appId and appKey to
 * be non-empty, while getData and getSize are both derived from eventName.
 */
package com.xiaomi.onetrack.db.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import protect.strings.codec.runtime.decoder.NativeAdManager;
import protect.strings.codec.runtime.decoder.StringDecoder;

/**
 * 事件记录类
 */
public class EventRecord {

    /**
     * Intended values for eventType; setEventType does not check its argument against them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_DEBUG = 2;

    private static final String emptyValue = null;

    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private String eventName = "";
    private int eventType;

    /**
     * Starts as null, so isValid returns false until setEventId gives it a non-empty value.
     */
    private String eventId;
    private String appId = "";
    private String appKey = "";
    private int priority = 0;
    private long timestamp;

    /** The record's row id in the URL queue, once read back from it. */
    public int getId() {
        return id;
    }

    public String getEventName() {
        return eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 验证上报事件的合法性
     */
    /** The stored data of the record: the name of the event it belongs to. */
    public String getData() {
        return eventName;
    }

    /** The size of the stored data. */
    public int getSize() {
        // Counts UTF-16 chars and treats null as empty: "click" gives 5, and after
        // setEventName(null) it gives 0.
        return eventName == null ? 0 : eventName.length();
    }

    /**
     * Requires eventId, appId and appKey all non-empty. eventName, type, priority and timestamp
     * are not checked, and any exception leaves the result false.
     */
    public boolean isValid() {
        boolean isValid = false;
        try {
            isValid = !TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(appKey);
        } catch (Exception e) {
            Logger2.i(NativeAdManager.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 199) + e.getMessage());
        }
        return isValid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
