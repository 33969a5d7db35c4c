package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.api.EventReporter;
import com.xiaomi.onetrack.event.CustomEvent;
import com.xiaomi.onetrack.model.BaseEvent;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

/**
 * Replays the daily file cache into the analytics store: each cached event JSON becomes a stored
 * event (name and session from the event's own keys), kept with its original time.
 */
public class StoredEventReporter implements EventReporter {
    private static final String TAG = "StoredEventReporter";

    @Override
    public void report(String content, String time) {
        try {
            JSONObject json = new JSONObject(content);
            CustomEvent event = new CustomEvent(json.optString(BaseEvent.EventKeys.KEY_EVENT_NAME),
                    json.optString(BaseEvent.EventKeys.KEY_SESSION_ID), null, content);
            event.setEventTime(Long.parseLong(time));
            EventStore.getInstance().saveEvent(event);
        } catch (Exception e) {
            Logger2.error(TAG, "cached event not replayed: " + e);
        }
    }
}
