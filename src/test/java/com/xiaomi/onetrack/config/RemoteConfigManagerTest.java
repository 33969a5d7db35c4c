/*
 * Covers the upload interval for each priority level and the gate that allows uploads. Intervals
 * come from fixed defaults until server config data is stored, and verbose logging makes level 0
 * send at once. tearDown resets that shared static flag so that other tests see the default.
 */
package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @After
    public void tearDown() {
        Logger2.VERBOSE = false;
    }

    @Test
    public void uploadIntervalsDefaultByPriorityUntilTheServerSendsSome() {
        // The defaults are 1000 ms for level 0, 15000 for level 1, 900000 for level 2, and 60000
        // for a level without its own value, such as 7.
        assertEquals(1000, IntervalUtil.getInterval(0));
        assertEquals(15000, IntervalUtil.getInterval(1));
        assertEquals(900000, IntervalUtil.getInterval(2));
        assertEquals(60000, IntervalUtil.getInterval(7));
        Logger2.VERBOSE = true;
        assertEquals(0, IntervalUtil.getInterval(0));
        Logger2.VERBOSE = false;

        // level and interval keys are both hidden (""), so one number fills both
        PrefsHelper.setConfigData("{\"\":[{\"\":5},{\"\":-1}]}");
        // Only the entry carrying 5 lands in the map. The entry with -1 is dropped, so the map's
        // size is 1.
        assertEquals(Integer.valueOf(5), RemoteConfigManager.getIntervalMap().get(5));
        assertEquals(1, RemoteConfigManager.getIntervalMap().size());
    }

    /** Without an upload key from the server (and with the network unseen) nothing is uploaded. */
    @Test
    public void uploadIsGatedOnTheUploadKeyAndTheNetwork() {
        assertFalse(IntervalUtil.canUpload());
        assertFalse(IntervalUtil.isAvailable());
    }
}
