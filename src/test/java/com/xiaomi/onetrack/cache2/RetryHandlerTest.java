package com.xiaomi.onetrack.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.xiaomi.onetrack.config.IntervalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1's upload loop: how a level's upload is scheduled, and that a pending retry holds back
 * new sends. The uploads themselves stop at the hidden store and key names (no upload key).
 */
@RunWith(RobolectricTestRunner.class)
public class RetryHandlerTest {

    @Test
    public void levelsWaitTheirIntervalUnlessSentAtOnce() {
        Looper main = Looper.getMainLooper();
        RetryHandler handler = new RetryHandler(main);
        long now = SystemClock.uptimeMillis();

        handler.sendTask(1, false);
        assertTrue(handler.hasMessages(1));
        assertEquals(now + IntervalUtil.getInterval(1), shadowOf(main).getNextScheduledTaskTime().toMillis());

        handler.sendTask(1, true);
        assertEquals(now, shadowOf(main).getNextScheduledTaskTime().toMillis());
        shadowOf(main).idle();
        assertFalse("the level ran (and found no upload key)", handler.hasMessages(1));
    }

    @Test
    public void aPendingRetryHoldsBackNewSends() {
        RetryHandler handler = new RetryHandler(Looper.getMainLooper());
        handler.sendEmptyMessageDelayed(1000, 10000);
        handler.sendTask(0, true);
        handler.sendTask(2, false);
        assertFalse(handler.hasMessages(0));
        assertFalse(handler.hasMessages(2));
    }
}
