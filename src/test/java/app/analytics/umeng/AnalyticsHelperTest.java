/*
 * Checks AnalyticsHelper against MobclickAgent, whose recorded events the tests read back through
 * getEvents. That event list is shared by both tests and by whatever the application start logged.
 * So the checks count relative to a snapshot, or look only at the last event.
 */
package app.analytics.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import sdk.game.core.main.stats.GameStats;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    /**
     * Returns the latest recorded event. Throws if no event has been recorded yet.
     */
    private static MobclickAgent.Event last() {
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        return events.get(events.size() - 1);
    }

    /**
     * Counts the events with exactly this name across the whole shared list.
     */
    private static int count(String name) {
        int n = 0;
        for (MobclickAgent.Event e : MobclickAgent.getEvents()) {
            if (e.name.equals(name)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void initsOnceAndReportsEventsWithPlayTime() {
        int inits = count("$game_init");
        AnalyticsHelper.initSdk(RuntimeEnvironment.getApplication());
        AnalyticsHelper.initSdk(RuntimeEnvironment.getApplication());
        // the start may have run it already: at most one more, and at least one in all
        assertTrue(count("$game_init") - inits <= 1 && count("$game_init") >= 1);
        assertTrue(UMConfigure.initialized);
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.getPageCollectionMode());

        // Taken before the call, so the event's time must not be earlier.
        long before = System.currentTimeMillis();
        AnalyticsHelper.recordTimedEvent("level_done", 12);
        MobclickAgent.Event event = last();
        assertEquals("level_done", event.name);
        assertTrue(event.time >= before);
        // The number 12 must appear among the params as the string "12".
        assertTrue(event.params.containsValue("12"));
    }

    @Test
    public void playTimeFromAnUnsetStartDoesNotOverflow() {
        AnalyticsHelper.initSdk(RuntimeEnvironment.getApplication());
        // With startTime at 0, play time covers the whole epoch time. The loop fails on any param
        // that prints as a negative integer.
        GameStats.startTime = 0L;
        AnalyticsHelper.recordEvent("open");
        for (Object value : last().params.values()) {
            String text = String.valueOf(value);
            assertFalse(text, text.matches("-\\d+"));
        }
    }
}
