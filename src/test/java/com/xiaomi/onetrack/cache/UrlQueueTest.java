/*
 * Checks that EventBatch turns the URL list inside an event's JSON content into EventRecords,
 * dropping empty URLs and marking records invalid when the first argument is empty. It also checks
 * that EventDatabase.isReadyToSend compares the time since the last attempt with a wait taken from
 * IntervalUtil.
 */
package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.config.IntervalUtil;
import com.xiaomi.onetrack.db.model.EventBatch;
import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.event.QueuedEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4, the URL queue: an event's URL list becomes queue records, and each record's retry level
 * decides when it is due again. (The payload's key is a hidden string, here empty.)
 */
@RunWith(RobolectricTestRunner.class)
public class UrlQueueTest {

    @Test
    public void eventUrlsBecomeValidQueueRecords() throws Exception {
        JSONObject inner = new JSONObject().put(QueuedEvent.Keys.EVENTS,
                new JSONArray().put("http://127.0.0.1/a").put("").put("http://127.0.0.1/b"));
        String content = new JSONObject().put("", inner).toString();

        List<EventRecord> records = new EventBatch("app", "key", "click", content).getEvents();

        // Three URLs, one of them empty, give two records in the list's order.
        assertEquals(2, records.size());
        EventRecord first = records.get(0);
        assertTrue(first.isValid());
        assertTrue(first.getEventId().startsWith("http://127.0.0.1/a"));
        // getData holds the event name given as the batch's fourth argument's neighbour, here
        // click.
        assertEquals("click", first.getData());
        assertTrue(records.get(1).getEventId().startsWith("http://127.0.0.1/b"));
        // An empty first argument makes every record from the batch invalid.
        assertFalse(new EventBatch("", "key", "click", content).getEvents().get(0).isValid());
    }

    @Test
    public void retryLevelDecidesWhenARecordIsDue() {
        EventDatabase queue = EventDatabase.getInstance();
        long now = 1_000_000_000L;
        long wait = IntervalUtil.getInterval(0);
        // Level 0 is due at once, even when no time has passed.
        assertTrue(queue.isReadyToSend(now, now, 0));
        // Level 1 waits getInterval(0): one unit short of that wait is not due, and exactly that
        // wait is.
        assertFalse(queue.isReadyToSend(now, now - wait + 1, 1));
        assertTrue(queue.isReadyToSend(now, now - wait, 1));
        assertFalse("level 4 is purged, never sent", queue.isReadyToSend(now, 0, 4));
    }
}
