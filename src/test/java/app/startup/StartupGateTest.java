/*
 * Checks that StartupGate, given one listed task whose isEnabled returns true, waits five seconds
 * of main-looper time before calling its finish listener. classNames is static, so the finally
 * block empties it for other tests.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StartupGateTest {

    public static class EnabledTask extends StartupTask {
        @Override
        public boolean isEnabled(Context ctx) {
            return true;
        }
    }

    @Test
    public void listedTasksHoldTheFinishListenerForFiveSeconds() {
        StartupGate.classNames.add(EnabledTask.class.getName());
        try {
            StartupGate gate = new StartupGate();
            AtomicInteger finished = new AtomicInteger();
            gate.init();
            gate.setFinishListener(finished::incrementAndGet);
            assertEquals(1, gate.tasks.size());
            // At 4900 ms the listener has not run. The next 100 ms reaches the 5000 ms mark, and
            // the listener runs exactly once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertEquals(0, finished.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1, finished.get());
        } finally {
            StartupGate.classNames.clear();
        }
    }
}
