/*
 * Checks three PageUtils helpers. One signs a parameter map, one looks up a device id and prefers
 * an id stored in a file, and one builds an AdSlot from an AdConfig whose fields are strings.
 */
package app.cache.page.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.HashMap;

import app.cache.page.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class PageUtilsTest {

    /**
     * Builds a map from alternating key and value arguments; an odd count throws on the last key.
     */
    private static HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void signatureIgnoresOrderAndEmptyValues() {
        String sign = PageUtils.sign(map("b", "2", "a", "1"));
        // Changing the order and adding c with an empty value gives the same signature. So the
        // result does not depend on map order, and empty values are skipped.
        assertEquals(sign, PageUtils.sign(map("a", "1", "c", "", "b", "2")));
        assertNotEquals(sign, PageUtils.sign(map("a", "1", "b", "3")));
        // The signature contains no lower-case letters.
        assertEquals(sign.toUpperCase(), sign);
    }

    @Test
    public void deviceIdPrefersThePersistedId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A non-empty id comes back even before the file exists.
        assertFalse(PageUtils.getDeviceId().isEmpty());
        try (FileOutputStream out = context.openFileOutput("device_id.txt", Context.MODE_PRIVATE)) {
            // The stored line ends with a newline, which must not appear in the id read back.
            out.write("persisted-id\n".getBytes("UTF-8"));
        }
        assertEquals("persisted-id", PageUtils.getDeviceId());
    }

    @Test
    public void providerTakesTheConfigNumbers() {
        assertNull(PageUtils.createSlot(null));
        // The string fields are parsed: 320 becomes the width, the empty height becomes 0, and 2
        // becomes the mode.
        AdSlot provider = PageUtils.createSlot(new AdConfig("slot1", "320", "", "2", true));
        assertEquals("slot1", provider.id);
        assertEquals(320, provider.width);
        assertEquals(0, provider.height);
        assertEquals(2, provider.mode);
        assertTrue(provider.enabled);
        // An empty mode string gives -1, unlike the empty height, which gave 0.
        assertEquals(-1, PageUtils.createSlot(new AdConfig("slot2", "1", "1", "", false)).mode);
    }
}
