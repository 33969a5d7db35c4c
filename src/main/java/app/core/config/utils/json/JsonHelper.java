/*
 * Reads optional fields from a JSONObject through optString and optInt, so an absent key yields
 * the caller's default instead of throwing.
 */
package app.core.config.utils.json;

import org.json.JSONObject;

/** Optional JSON fields with defaults. */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static String targetPath(JSONObject json, String key, String def) {
        return json.optString(key, def);
    }

    public static int mode(JSONObject json, String key, int def) {
        return json.optInt(key, def);
    }
}
