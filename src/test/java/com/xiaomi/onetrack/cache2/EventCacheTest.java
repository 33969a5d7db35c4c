package com.xiaomi.onetrack.cache2;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: the replay gate. The flag file's name is hidden (here the files folder itself), so the
 * gate stays shut; it must shut before it marks an upload as running.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {

    @Test
    public void shutGateReplaysNothingAndLeavesNoUploadRunning() {
        List<String> reported = new ArrayList<>();
        EventCache.postEvent("{}", "1");
        EventCache.scheduleUpload((content, time) -> reported.add(content));
        assertTrue(reported.isEmpty());
        assertTrue(EventCache.canUpload());
    }
}
