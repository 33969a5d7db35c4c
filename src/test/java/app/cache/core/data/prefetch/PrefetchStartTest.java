/*
 * Checks that Prefetch.start reads a boolean flag from Prefs. When the flag is false, start
 * registers a listener on Main.callbacks and leaves the CacheScheduler timer unset; when it is
 * true, a timer exists. The scheduler is a shared singleton, so it is stopped before the first
 * start and again after the test.
 */
package app.cache.core.data.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.view.slot.util.Prefs;
import app.cache.base.common.host.Main;
import app.cache.core.util.scheduler.CacheScheduler;
import app.text.util.codec.strings.StringPool;

@RunWith(RobolectricTestRunner.class)
public class PrefetchStartTest {

    @After
    public void tearDown() {
        CacheScheduler.getInstance().stop();
    }

    @Test
    public void flagDecidesBetweenStartingAndWaiting() {
        Prefs.init(RuntimeEnvironment.getApplication());
        // Listeners are counted first because other code may already have registered some.
        int listeners = Main.callbacks.listeners.size();
        Prefs.putBoolean(StringPool.decode(new byte[]{}, 115), false);
        CacheScheduler.getInstance().stop();
        Prefetch.getInstance().start();
        assertEquals(listeners + 1, Main.callbacks.listeners.size());
        // With the flag off, no timer is created.
        assertEquals(null, CacheScheduler.getInstance().timer);

        Prefs.putBoolean(StringPool.decode(new byte[]{}, 115), true);
        Prefetch.getInstance().start();
        // Still only one added listener, so a second start with the flag on does not register
        // another.
        assertEquals(listeners + 1, Main.callbacks.listeners.size());
        assertNotNull(CacheScheduler.getInstance().timer);
    }
}
