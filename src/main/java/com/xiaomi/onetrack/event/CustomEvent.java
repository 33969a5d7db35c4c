/*
 * Builds an event from a name, session, type and JSON properties string, stamping the current time
 * and taking its priority from the configuration manager. Any failure is logged rather than
 * thrown.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.model.BaseEvent;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import shield.text.text.codec.codec.NativeAdManager;
import shield.text.text.codec.codec.StringDecoder;

public class CustomEvent extends BaseEvent {
    private static final String TAG = null;

    public CustomEvent(String eventName, String sessionId, String eventType, String properties) {
        try {
            setEventName(eventName);
            setEventType(eventType);
            setSessionId(sessionId);
            setCreateTime(System.currentTimeMillis());
            // A malformed properties string throws here, so the priority below stays unset while
            // the fields set earlier are kept.
            setProperties(new JSONObject(properties));
            setPriority(ConfigManager.getInstance().getInt(eventName, eventType, NativeAdManager.decode(new byte[]{
            }, 6), 1));
        } catch (Exception e) {
            // Errors stop here, so callers still get an event object, possibly only partly filled.
            Logger2.error(StringDecoder.decode(new byte[]{
            }, 232), StringDecoder.decode(new byte[]{
            }, 208) + e.toString());
        }
    }
}
