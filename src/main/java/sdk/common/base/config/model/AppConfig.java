package sdk.common.base.config.model;

import org.json.JSONException;
import org.json.JSONObject;

/** App config flags from a JSON text: key to value. */
public class AppConfig {

    public final JSONObject values;

    public AppConfig(JSONObject values) {
        this.values = values;
    }

    // null when the text is no JSON object
    public static AppConfig create(String data) {
        try {
            return new AppConfig(new JSONObject(data));
        } catch (JSONException e) {
            return null;
        }
    }

    public String get(String key, String def) {
        return values.optString(key, def);
    }
}
