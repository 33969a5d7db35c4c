package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.event.QueuedEvent;

import java.util.List;

/**
 * Stores each queue record of one event in the URL queue (EventDatabase), off the caller's thread.
 */
public class InsertTask implements Runnable {
    private final EventDatabase database;
    private final QueuedEvent event;

    public InsertTask(EventDatabase database, QueuedEvent event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        List<EventRecord> records = event.getEvents();
        if (records == null) {
            return;
        }
        for (EventRecord record : records) {
            EventDatabase.insertEvent(database, record);
        }
    }
}
