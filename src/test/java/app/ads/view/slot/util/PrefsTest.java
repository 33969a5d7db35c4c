/*
 * Checks that Prefs, a static store over the application context, returns each typed value it was
 * given and supports remove, contains and clear. init has to run before any put or get.
 */
package app.ads.view.slot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Test
    public void storeKeepsTypedValuesAfterTheStartInitialisedIt() {
        Prefs.init(RuntimeEnvironment.getApplication());
        Prefs.putString("city", "Hanoi");
        Prefs.putInt("level", 12);
        // 1L << 40 lies outside int range, so the long round trip cannot pass through an int.
        Prefs.putLong("coins", 1L << 40);
        Prefs.putBoolean("sound", true);
        Prefs.putFloat("volume", 0.5f);
        assertEquals("Hanoi", Prefs.getString("city", ""));
        assertEquals(12, Prefs.getInt("level", 0));
        assertEquals(1L << 40, Prefs.getLong("coins", 0));
        assertTrue(Prefs.getBoolean("sound", false));
        assertEquals(0.5f, Prefs.getFloat("volume", 0f), 0f);
        Prefs.remove("city");
        assertFalse(Prefs.contains("city"));
        // A positive lastTime shows that the application start has already set up LaunchTimes.
        assertTrue(LaunchTimes.getInstance().lastTime > 0);
        // clear wipes every key, not only the one removed above.
        Prefs.clear();
        assertFalse(Prefs.contains("level"));
    }
}
