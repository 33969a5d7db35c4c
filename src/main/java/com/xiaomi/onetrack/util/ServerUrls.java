package com.xiaomi.onetrack.util;

import android.content.Context;

import com.jh.qqttl.mi.R;
import com.xiaomi.onetrack.model.AppInfo;

import org.json.JSONObject;

/**
 * The SDK's server endpoints: event upload, upload key and cloud config. They start from the
 * base URL setting (string onetrack_server_url) and follow the server's config (applyConfig).
 */
public class ServerUrls {
    private static final String KEY_UPLOAD_URL = "upload_url";
    private static final String KEY_KEY_URL = "key_url";
    private static final String KEY_CONFIG_URL = "config_url";
    private static final ServerUrls INSTANCE = new ServerUrls();

    private String uploadUrl;
    private String keyUrl;
    private String configUrl;

    private ServerUrls() {
    }

    public static ServerUrls getInstance() {
        return INSTANCE;
    }

    private void ensureUrls() {
        if (uploadUrl == null) {
            Context context = AppInfo.getContext();
            String base = context.getString(R.string.onetrack_server_url);
            uploadUrl = base + "/track";
            keyUrl = base + "/key";
            configUrl = base + "/config";
        }
    }

    /** The event upload endpoint. */
    public synchronized String getUploadUrl() {
        ensureUrls();
        return uploadUrl;
    }

    /** The upload-key endpoint. */
    public synchronized String getKeyUrl() {
        ensureUrls();
        return keyUrl;
    }

    /** The cloud config endpoint. */
    public synchronized String getConfigUrl() {
        ensureUrls();
        return configUrl;
    }

    /** Takes the endpoints that the server's config names. */
    public synchronized void applyConfig(JSONObject config) {
        ensureUrls();
        uploadUrl = config.optString(KEY_UPLOAD_URL, uploadUrl);
        keyUrl = config.optString(KEY_KEY_URL, keyUrl);
        configUrl = config.optString(KEY_CONFIG_URL, configUrl);
    }
}
