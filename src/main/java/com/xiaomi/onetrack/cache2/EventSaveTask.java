package com.xiaomi.onetrack.cache2;

/**
 * Appends one event to the daily file cache off the caller's thread.
 */
public class EventSaveTask implements Runnable {
    private final String content;
    private final String time;

    public EventSaveTask(String content, String time) {
        this.content = content;
        this.time = time;
    }

    @Override
    public void run() {
        EventCache.postEvent(content, time);
    }
}
