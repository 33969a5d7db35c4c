package app.sdk.core.analytics.cache;

import java.util.HashMap;
import java.util.Map;

import app.sdk.base.common.util.Prefs;

/** Running counts of the analytics session, added to each event: its number, the time spent in ad activities, the session's age. */
public class SessionCounts {

    private static final String DURATION = "analytics_duration";
    private static final SessionCounts INSTANCE = new SessionCounts();

    private long duration;
    private int sequence;

    public static SessionCounts getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        duration = Prefs.getLong(DURATION, 0);
        sequence = 0;
    }

    public synchronized void addDuration(int millis) {
        duration += millis;
        Prefs.putLong(DURATION, duration);
    }

    /** The parameters of a counted event. */
    public HashMap<String, Object> buildParams(int events, String trail, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", events);
        params.put("trail", trail);
        params.put("tag", tag);
        return params;
    }

    public synchronized void onEvent(String event, Map<String, Object> extra) {
        extra.put("seq", ++sequence);
        extra.put("duration", duration);
        extra.put("session", SessionClock.getInstance().elapsed());
    }
}
