/*
 * Builds one queued event from a JSON string and splits its event array into EventRecord entries
 * that share the batch's app id, app key, event name and timestamp. The constructor sets these
 * fields, stores the parsed payload, and reads a priority from ConfigManager with a default of 0.
 * It then parses the array from a nested object and strips the array from it; since that object
 * lives inside the stored payload, the payload loses the array too. Any failure is logged, and
 * fields set before the failure keep their values.
 */
package com.xiaomi.onetrack.db.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event.QueuedEvent;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.strings.codec.runtime.decoder.NativeAdManager;
import protect.strings.codec.runtime.decoder.StringDecoder;

/**
 * This class defines a batch of events.
 * The events are parsed from the event array of the JSON content.
 */
public class EventBatch extends QueuedEvent {

    private static final String placeholder = null;

    /**
     * Stays null until parseEvents finds a non-empty array, so callers of getEvents must handle
     * null.
     */
    private List<EventRecord> events = null;

    public EventBatch(String appId, String appKey, String eventName, String content) {
        try {
            setAppId(appId);
            setEventName(eventName);
            setAppKey(appKey);
            setTimestamp(System.currentTimeMillis());
            JSONObject payload = new JSONObject(content);
            // getJSONObject throws if the key is missing or not an object, which skips payload,
            // priority and parsing entirely.
            JSONObject inner = payload.getJSONObject(NativeAdManager.decode(new byte[]{}, 248));
            setPayload(payload);
            setPriority(ConfigManager.getInstance().getInt(appId, eventName, NativeAdManager.decode(new byte[]{}, 167), 0));
            // Parsing has to come before removeEventArray, which deletes the array being read.
            parseEvents(inner);
            removeEventArray(inner);
        } catch (Exception e) {
            Logger2.w(NativeAdManager.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 245) + e.toString());
        }
    }

    private void removeEventArray(JSONObject data){
        if (data == null){
            return;
        }
        if (data.has(QueuedEvent.Keys.EVENTS)){
            data.remove(QueuedEvent.Keys.EVENTS);
        }
    }

    public List<EventRecord> getEvents(){
        return events;
    }

    /**
     * Each non-empty string in the array becomes one record; empty entries are skipped. A missing
     * or empty array leaves events unchanged.
     */
    public void parseEvents(JSONObject data){
        if (data == null){
            return;
        }
        try {
            JSONArray dataArray = data.optJSONArray(QueuedEvent.Keys.EVENTS);
            if (dataArray != null && dataArray.length() > 0){
                String item;
                List<EventRecord> events = new ArrayList<>();

                for (int i=0; i<dataArray.length(); i++){
                    item = dataArray.optString(i);
                    if (!TextUtils.isEmpty(item)){
                        // A matching item gets a fresh random UUID appended, so identical strings
                        // in one batch still get distinct event ids; the joining text depends on
                        // the check on the next line.
                        if (item.contains(NativeAdManager.decode(new byte[]{}, 157)) && !item.contains(StringDecoder.decode(new byte[]{}, 95))){
                            if (item.contains(StringDecoder.decode(new byte[]{}, 169))){
                                item += NativeAdManager.decode(new byte[]{}, 46) + UUID.randomUUID().toString();
                            }else{
                                item += StringDecoder.decode(new byte[]{}, 169) + UUID.randomUUID().toString();
                            }
                        }
                        EventRecord record = new EventRecord();
                        record.setAppId(getAppId());
                        record.setEventName(getEventName());
                        record.setTimestamp(getTimestamp());
                        record.setAppKey(getAppKey());
                        record.setEventId(item);
                        events.add(record);
                    }
                }
                // The list is assigned only after the whole loop finishes, so a Throwable partway
                // through leaves the earlier value of events in place.
                this.events = events;
            }
        } catch (Throwable e) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 46), NativeAdManager.decode(new byte[]{}, 133) + e.getMessage());
        }
    }

}
