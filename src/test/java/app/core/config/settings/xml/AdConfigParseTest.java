/*
 * Checks AdSettings.patchUrl, which turns a JSON document into an AdSettings or returns null. The
 * test places one group object under all three top-level arrays; the group holds a type and an
 * array of ads. findAd then looks up an ad by group type and ad name, ignoring case.
 */
package app.core.config.settings.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.shared.res.strings.codec.StringPool;
import app.shared.res.strings.codec.Strings;

@RunWith(RobolectricTestRunner.class)
public class AdConfigParseTest {

    // the JSON keys are hidden strings: build the document under whatever the decoders give
    private static String key(String k) {
        return org.json.JSONObject.quote(k);
    }

    @Test
    public void validConfigNeedsAllThreeArraysAndFindsAdsCaseInsensitively() throws Exception {
        org.json.JSONObject ad = new org.json.JSONObject().put(StringPool.mode(new byte[]{}, 254), "Banner");
        org.json.JSONObject group = new org.json.JSONObject()
                .put(StringPool.mode(new byte[]{}, 132), "native")
                .put(StringPool.mode(new byte[]{}, 247), new org.json.JSONArray().put(ad));
        org.json.JSONObject config = new org.json.JSONObject()
                .put(Strings.mode(new byte[]{}, 109), new org.json.JSONArray().put(group))
                .put(Strings.mode(new byte[]{}, 217), new org.json.JSONArray().put(group))
                .put(StringPool.mode(new byte[]{}, 248), new org.json.JSONArray().put(group));
        String json = config.toString();
        // A document with all three arrays present parses into a non-null result.
        AdSettings manager = AdSettings.patchUrl(json);
        assertNotNull(manager);
        // getSignature returns the exact JSON text that was parsed.
        assertEquals(json, manager.getSignature());
        // The type used for lookups is taken from the first entry of mode through the decoder, not
        // from the literal string.
        String type = AdSettings.SettingsProvider.decoder(manager.mode.get(0));
        // Upper-casing both the type and BANNER must still find the ad stored as Banner.
        assertNotNull(manager.findAd(type.toUpperCase(), "BANNER"));
        // A name that no ad in the group has gives null.
        assertNull(manager.findAd(type, "interstitial"));

        // An empty object, text that is not JSON and an empty string all give null rather than
        // throwing.
        assertNull(AdSettings.patchUrl("{}"));
        assertNull(AdSettings.patchUrl("not json"));
        assertNull(AdSettings.patchUrl(""));
        // getInstance returns null for the test application.
        assertNull(AdSettings.getInstance(RuntimeEnvironment.getApplication()));
    }
}
