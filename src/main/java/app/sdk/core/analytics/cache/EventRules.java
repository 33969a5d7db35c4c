/*
 * Sorts events by the host rules in SdkConfig: the "allow" and "realtime" lists answer yes or no,
 * and findRule gives the index of an event's "every" entry for applyRule. On each count-th call
 * for a rule index, applyRule adds base parameters through AnalyticsReporter and saves the event
 * to EventStore. The index only means something against the rules that findRule read.
 */
package app.sdk.core.analytics.cache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.core.analytics.config.SdkConfig;
import app.sdk.core.analytics.store.EventStore;

/**
 * The host's rules for the events (see {@link SdkConfig}): "allow" lists the events that may be
 * sent, "realtime" those sent at once, "every" ({"event", "count"} items) those kept only each
 * count-th time, with the count.
 */
public class EventRules {

    private static final EventRules INSTANCE = new EventRules();
    /**
     * Calls since the last save, keyed by index in the "every" array; init empties it.
     */
    private final HashMap<Integer, Integer> counts = new HashMap<>();

    public static EventRules getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        counts.clear();
    }

    public boolean isAllowed(String event) {
        JSONArray allow = SdkConfig.getInstance().getRules().optJSONArray("allow");
        // With no "allow" list, every event is let through.
        return allow == null || contains(allow, event);
    }

    public boolean shouldSendNow(String event) {
        return contains(SdkConfig.getInstance().getRules().optJSONArray("realtime"), event);
    }

    /** The index of the event's "every" rule, or -1. */
    public int findRule(String event) {
        JSONArray every = SdkConfig.getInstance().getRules().optJSONArray("every");
        for (int i = 0; every != null && i < every.length(); i++) {
            JSONObject rule = every.optJSONObject(i);
            if (rule != null && event.equals(rule.optString("event"))) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void applyRule(int index, String event, Map<String, Object> extra) {
        JSONObject rule = SdkConfig.getInstance().getRules().optJSONArray("every").optJSONObject(index);
        Integer before = counts.get(index);
        int count = (before == null ? 0 : before) + 1;
        // With count 3, calls one and two store 1 and 2; the third reaches 3, resets to 0 and
        // saves with count 3. A count of 1 or less, or none, saves each call.
        if (count < rule.optInt("count", 1)) {
            counts.put(index, count);
            return;
        }
        counts.put(index, 0);
        Map<String, Object> params = extra == null ? new HashMap<String, Object>() : extra;
        params.put("count", count);
        AnalyticsReporter.getInstance().fillBaseParams(event, params);
        EventStore.getInstance().save(event, new JSONObject(params).toString());
    }

    private static boolean contains(JSONArray list, String event) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optString(i).equals(event)) {
                return true;
            }
        }
        return false;
    }
}
