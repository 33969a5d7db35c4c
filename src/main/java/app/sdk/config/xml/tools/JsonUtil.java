/*
 * Parses JSON object text into a map of its top-level keys; nested objects and arrays stay
 * JSONObject and JSONArray values.
 */
package app.sdk.config.xml.tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Reads a JSON object's top-level fields into a map. */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static HashMap<String, Object> parse(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        JSONObject object = new JSONObject(json);
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
