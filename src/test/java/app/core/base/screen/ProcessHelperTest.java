/*
 * Checks how ProcessHelper reads integer flags from the AppConfig held by SettingsProvider. Each
 * test sets that config as needed, and tearDown clears it.
 */
package app.core.base.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.common.base.config.core.SettingsProvider;
import sdk.common.base.config.model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ProcessHelperTest {

    @After
    public void tearDown() {
        SettingsProvider.getInstance().config = null;
    }

    @Test
    public void flagsComeFromTheConfigInMemory() {
        // The values are JSON strings: 1 counts as present, 0 does not, and x does not parse.
        SettingsProvider.getInstance().config = AppConfig.create("{\"ads\":\"1\",\"off\":\"0\",\"bad\":\"x\"}");
        assertEquals(1, ProcessHelper.getConfigInt("ads"));
        assertTrue(ProcessHelper.isPresent("ads"));
        assertFalse(ProcessHelper.isPresent("off"));
        // A value that does not parse and a missing key both read as -1.
        assertEquals(-1, ProcessHelper.getConfigInt("bad"));
        assertEquals(-1, ProcessHelper.getConfigInt("missing"));
    }

    @Test
    public void noConfigAnywhereReadsAsUnset() {
        // With no config set, a key reads as -1.
        assertEquals(-1, ProcessHelper.getConfigInt("ads"));
    }
}
