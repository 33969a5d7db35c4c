/*
 * Checks that init returns when its native library is not loaded, and that every setting lookup,
 * including the default one, then gives an empty string.
 */
package com.zennolia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {

    @Test
    public void withoutTheNativeLibraryEveryLookupIsEmpty() {
        ConfigReader.init();
        assertEquals("", ConfigReader.readSetting("ad_switch"));
        assertEquals("", ConfigReader.readDefaultSetting());
        assertEquals("", ConfigReader.getConfigValue("channel"));
    }
}
