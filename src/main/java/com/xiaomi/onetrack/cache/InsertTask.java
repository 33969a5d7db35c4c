package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.event.EventCallback;

import java.util.List;

/**
 * Stores each queue record of one event in the URL queue (EventDatabase), off the caller's thread.
 */
public class InsertTask implements Runnable {
    private final EventDatabase database;
    private final EventCallback callback;

    public InsertTask(EventDatabase database, EventCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<EventRecord> records = callback.getEvents();
        if (records == null) {
            return;
        }
        for (EventRecord record : records) {
            EventDatabase.insertEvent(database, record);
        }
    }
}
