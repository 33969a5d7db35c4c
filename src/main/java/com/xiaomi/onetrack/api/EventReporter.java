package com.xiaomi.onetrack.api;

/**
 * Receives the events that the daily file cache replays: each one's content and time.
 */
public interface EventReporter {
    void report(String content, String time);
}
