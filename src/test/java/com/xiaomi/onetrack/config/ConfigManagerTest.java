/*
 * Checks that lookups with nothing stored fall back to defaults. The caller's int and string
 * defaults come back, the duration is 100 and the JSON int is 0. After a refresh the config is
 * still null.
 */
package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /** The config table's name and SQL are hidden strings: lookups end at the defaults. */
    @Test
    public void lookupsWithoutAStoredRowGiveTheCallersDefaults() {
        ConfigManager manager = ConfigManager.getInstance();
        assertEquals(1, manager.getInt("login", "normal", "priority", 1));
        assertEquals("x", manager.getString("login", "normal", "name", "x"));
        assertEquals(100, manager.getDuration("", "upload"));
        assertEquals(0, manager.getJsonInt("login"));
        manager.refresh("login");
        assertNull(manager.getConfig("login"));
    }
}
