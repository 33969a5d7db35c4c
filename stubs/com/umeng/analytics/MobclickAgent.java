/*
 * Stand-in for the analytics SDK's agent (its server can't be had here): it keeps every reported
 * event (name, parameters, time) in memory, where the program reads them back with {@link #getEvents()}.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** One reported event. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;
        public final long time;

        Event(String name, Map<String, ?> params) {
            this.name = name;
            this.params = params == null ? Collections.<String, Object>emptyMap() : new HashMap<String, Object>(params);
            this.time = System.currentTimeMillis();
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static PageMode pageMode = PageMode.AUTO;

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void record(String name, Map<String, ?> params) {
        events.add(new Event(name, params));
    }

    private static Map<String, Object> pair(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record(eventId, params);
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("__ct__", value);
        record(eventId, map);
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }

    /**
     * MobclickAgent tracks sessions and page time here and reports them to its server; this stub
     * only appends a "$resume" event naming the context's class.
     */
    public static void onResume(Context context) {
        record("$resume", pair("page", context == null ? null : context.getClass().getName()));
    }

    public static void onPause(Context context) {
        record("$pause", pair("page", context == null ? null : context.getClass().getName()));
    }

    /**
     * MobclickAgent saves its pending data before the process is killed; this stub only appends a
     * "$kill" event and keeps everything in memory.
     */
    public static void onKillProcess(Context context) {
        record("$kill", null);
    }

    public static void onPageStart(String page) {
        record("$page_start", pair("page", page));
    }

    public static void onPageEnd(String page) {
        record("$page_end", pair("page", page));
    }

    public static void onProfileSignIn(String id) {
        onProfileSignIn("_adhoc", id);
    }

    public static void onProfileSignIn(String provider, String id) {
        Map<String, Object> map = pair("provider", provider);
        map.put("puid", id);
        record("$sign_in", map);
    }

    public static void onProfileSignOff() {
        record("$sign_off", null);
    }

    public static void setFirstLaunchEvent(Context context, List<String> list) {
        record("$first_launch", pair("events", list == null ? null : new ArrayList<>(list)));
    }
}
