package adlib.sdk.common.util.tools;

import android.content.Context;

import app.sdk.base.runtime.context.ContextHolder;

/** Flags kept in a named preferences store of the app. */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static void putBoolean(String store, String key, boolean value) {
        ContextHolder.getInstance().getContext().getSharedPreferences(store, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
