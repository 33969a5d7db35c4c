/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** A tracking record: the builder's values as JSON. */
public class BaseAction {
    public JSONObject mContent = new JSONObject();

    public static class Builder {
        private final BaseAction action = new BaseAction();

        public Builder(Context context) {
            put("package", context.getPackageName());
        }

        private Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public Builder action(String value) { return put("action", value); }
        public Builder tagId(String value) { return put("tagId", value); }
        public Builder triggerId(String value) { return put("triggerId", value); }
        public BaseAction build() { return action; }
    }
}
