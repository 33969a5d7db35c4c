/*
 * Checks that a play timer adds the whole seconds elapsed since start() to its session time on
 * each onResume. ShadowSystemClock moves the clock by exact amounts, so the expected totals are
 * fixed.
 */
package app.core.init;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.ads.view.slot.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PlayTimerTest {

    @Test
    public void resumeAddsTheSecondsSinceTheMark() {
        Prefs.init(RuntimeEnvironment.getApplication());
        PlayTimer timer = new PlayTimer();
        timer.onResume();
        // Before start() the resume adds nothing.
        assertEquals(0, timer.sessionTime);
        timer.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5500));
        timer.onResume();
        // 5500 ms gives 5: the half second is dropped, and path holds the same value.
        assertEquals(5, timer.sessionTime);
        assertEquals(5, timer.path);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        timer.onResume();
        // Another 3 s brings the total to 8, which is 5 plus 3.
        assertEquals(8, timer.sessionTime);
    }
}
