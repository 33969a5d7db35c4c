package app.sdk.core.analytics.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.base.common.executor.BackgroundExecutor;
import app.sdk.base.common.util.Prefs;
import app.sdk.core.analytics.store.EventStore;

/**
 * Settings of the analytics engine: numbers the events carry, the reporting switch, per-event and
 * extra parameters, the upload host and the rules the host serves at {@code <host>/config}
 * (its numbers, "allow" and "realtime" event lists, "every" aggregation rules).
 */
public class SdkConfig {

    public static final String REPORT_STATE = "report_state";
    private static final String SAVED = "analytics_config";
    private static final SdkConfig INSTANCE = new SdkConfig();

    public HashMap<String, Object> extraParams = new HashMap<>();
    private final HashMap<String, HashMap<String, String>> eventParams = new HashMap<>();
    private final HashMap<String, Integer> numbers = new HashMap<>();
    private JSONObject rules = new JSONObject();
    private String host = "";

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public synchronized int getInt(String key, int fallback) {
        Integer value = numbers.get(key);
        return value == null ? fallback : value;
    }

    public synchronized void putInt(String key, int value) {
        numbers.put(key, value);
    }

    /** 0 when reporting is switched off. */
    public int getReportState() {
        return getInt(REPORT_STATE, 1);
    }

    /** Parameters that every event of the given name carries. */
    public synchronized void sendParams(String type, HashMap<String, String> caps) {
        eventParams.put(type, new HashMap<>(caps));
    }

    /** The parameters set for the event; with {@code remove} non-zero they are dropped once read. */
    public synchronized Map<String, String> getEventParams(String event, int remove) {
        HashMap<String, String> params = remove != 0 ? eventParams.remove(event) : eventParams.get(event);
        return params == null ? new HashMap<String, String>() : new HashMap<>(params);
    }

    public synchronized void applyParams(Map<String, Object> params) {
        extraParams.putAll(params);
    }

    public synchronized void setHost(String host) {
        this.host = host == null ? "" : host;
    }

    public synchronized String getHost() {
        return host;
    }

    public synchronized JSONObject getRules() {
        return rules;
    }

    /** Keeps the settings in the preferences for the next start. */
    public synchronized void flushCache() {
        try {
            JSONObject saved = new JSONObject();
            saved.put("host", host);
            saved.put("numbers", new JSONObject(numbers));
            saved.put("extra", new JSONObject(extraParams));
            saved.put("rules", rules);
            Prefs.putString(SAVED, saved.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads the settings kept by {@link #flushCache()}; a host already set stays. */
    public synchronized void refresh() {
        try {
            JSONObject saved = new JSONObject(Prefs.getString(SAVED, "{}"));
            if (host.isEmpty()) {
                host = saved.optString("host", "");
            }
            readNumbers(saved.optJSONObject("numbers"));
            JSONObject extra = saved.optJSONObject("extra");
            for (Iterator<String> keys = extra == null ? null : extra.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                extraParams.put(key, extra.get(key));
            }
            JSONObject kept = saved.optJSONObject("rules");
            rules = kept == null ? new JSONObject() : kept;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Fetches the host's rules in the background and keeps them. */
    public void start() {
        final String from = getHost();
        if (from.isEmpty()) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String body = EventStore.request(from + "/config", null);
                if (body == null) {
                    return;
                }
                try {
                    JSONObject fetched = new JSONObject(body);
                    synchronized (SdkConfig.this) {
                        rules = fetched;
                        readNumbers(fetched);
                    }
                    flushCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void readNumbers(JSONObject from) {
        for (Iterator<String> keys = from == null ? null : from.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            Object value = from.opt(key);
            if (value instanceof Integer) {
                numbers.put(key, (Integer) value);
            }
        }
    }
}
