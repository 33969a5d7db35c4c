package com.xiaomi.onetrack.util;

/**
 * Keeps the time of the last stored event of the tracked kind.
 */
public class EventTimeUtil {
    private static final String KEY_LAST_EVENT_TIME = "last_event_time";

    private EventTimeUtil() {
    }

    public static void saveLastEventTime(long time) {
        PrefsUtil.prefs().edit().putLong(KEY_LAST_EVENT_TIME, time).apply();
    }
}
