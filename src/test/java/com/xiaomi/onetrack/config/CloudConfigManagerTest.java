/*
 * Tests how a version reply from the server turns into scheduled per-tool work. A reply naming
 * tool 7 puts "7" into the enabled map, and the key is gone again once the main looper is advanced
 * past 31 minutes. A reply naming tool 0 never adds its key. The work runs on other threads, so a
 * polling helper waits for each condition.
 */
package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigManagerTest {

    /** The reply's keys are hidden strings (""), so the tool key and its version share one value. */
    private static JSONObject replyNaming(int tool) throws Exception {
        return new JSONObject().put("", new JSONArray().put(new JSONObject().put("", tool)));
    }

    @Test
    public void uploadReplySchedulesOneFetchPerToolAndFreesTheToolAfterwards() throws Exception {
        CloudConfigManager.processJsonInBackground(replyNaming(7));
        waitFor(() -> CloudConfigManager.getEnabledMap().containsKey("7"));

        // Idling the main looper for 31 minutes runs the delayed task posted there. The key then
        // leaves the map asynchronously, which is why a second wait follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        waitFor(() -> !CloudConfigManager.getEnabledMap().containsKey("7"));
        assertFalse(CloudConfigManager.getEnabledMap().containsKey("7"));
    }

    @Test
    public void toolWithoutANewerServerVersionIsNotScheduled() throws Exception {
        new ConfigVersionCheckTask(replyNaming(0)).run();
        assertFalse(CloudConfigManager.getEnabledMap().containsKey("0"));
    }

    /**
     * Polls up to 100 times, 50 ms apart, so it gives up after about 5 seconds. It then checks
     * once more, so a timeout fails the test.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
