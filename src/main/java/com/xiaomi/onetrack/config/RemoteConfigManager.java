/*
 * Keeps a remotely fetched configuration fresh and turns it into a map of positive integer pairs
 * for callers. A refresh goes through needsRefresh, which checks the network, the stored data and
 * the stored expiry, then requestConfig, which posts device and app fields to the configured URL,
 * then parseConfig. parseConfig stores the response's data object, may update the server URLs,
 * sets the next expiry and clears the shared INTERVAL_MAP. getIntervalMap then rebuilds that map
 * lazily from the stored data, or returns a fixed default when nothing valid is stored.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkChecker;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsHelper;
import com.xiaomi.onetrack.util.ServerUrls;
import com.xiaomi.onetrack.util.ThreadUtil;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.strings.decoder.decoder.NativeAdManager;
import obfuscation.strings.strings.decoder.decoder.StringDecoder;

public class RemoteConfigManager {
    /**
     * 172800000 ms is 48 hours. parseConfig sets expiry to now plus 86400000 plus under 86400000,
     * which is always below this limit, so a freshly written expiry is never judged too far ahead.
     */
    private static final long EXPIRE_INTERVAL_MS = 172800000;
    /**
     * Lazily filled cache, shared by every caller. Callers receive this live map itself, and
     * parseConfig empties it after each successful update.
     */
    private static ConcurrentHashMap<Integer, Integer> INTERVAL_MAP = new ConcurrentHashMap<>();
    private static final String KEY_CONFIG_ENABLED = NativeAdManager.decode(new byte[]{}, 167);
    public static final String KEY_CONFIG_URL = NativeAdManager.decode(new byte[]{}, 85);
    private static final String KEY_CONFIG_VERSION = NativeAdManager.decode(new byte[]{}, 215);
    private static final String KEY_CONFIG_TIME = NativeAdManager.decode(new byte[]{}, 203);
    private static final String KEY_CONFIG_DATA = NativeAdManager.decode(new byte[]{}, 139);

    public static void initConfig() {
        // Runs on ThreadUtil's executor, so it returns before the task finishes.
        ThreadUtil.execute(new InitConfigTask());
    }

    /**
     * Unlike initConfig, the request runs on the calling thread.
     */
    public static void refreshConfig() {
        if (needsRefresh()) {
            requestConfig();
        } else {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 61));
        }
    }

    public static Map<Integer, Integer> getIntervalMap() {
        try {
            // A non-empty cache is returned without reading preferences again.
            if (!INTERVAL_MAP.isEmpty()) {
                return INTERVAL_MAP;
            }
            String configData = PrefsHelper.getConfigData();
            if (!TextUtils.isEmpty(configData)) {
                // If the array is absent, optJSONArray yields null and length() throws, which the
                // catch below turns into the default map.
                JSONArray optJSONArray = new JSONObject(configData).optJSONArray(NativeAdManager.decode(new byte[]{}, 238));
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject = optJSONArray.getJSONObject(i);
                    int optInt = jSONObject.optInt(NativeAdManager.decode(new byte[]{}, 64));
                    int optInt2 = jSONObject.optInt(NativeAdManager.decode(new byte[]{}, 34));
                    // optInt gives 0 for missing or non-numeric values, so such entries are
                    // skipped, as are negative ones.
                    if (optInt > 0 && optInt2 > 0) {
                        INTERVAL_MAP.put(Integer.valueOf(optInt), Integer.valueOf(optInt2));
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 31), NativeAdManager.decode(new byte[]{}, 161) + e.toString());
        }
        // Entries put before an exception stay cached and are returned.
        if (INTERVAL_MAP.isEmpty()) {
            // The default is built fresh and never cached, so the stored data is parsed again on
            // each call while the cache is empty.
            return defaultIntervalMap();
        }
        return INTERVAL_MAP;
    }

    public static void fetchConfig() {
        // Skips needsRefresh, so it requests even when offline or when the stored config has not
        // expired.
        requestConfig();
    }

    private static boolean needsRefresh() {
        // With no network nothing is requested, even when no config is stored yet.
        if (!NetworkChecker.isNetworkConnected()) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 16), NativeAdManager.decode(new byte[]{}, 35));
            return false;
        } else if (TextUtils.isEmpty(PrefsHelper.getConfigData())) {
            return true;
        } else {
            // Refresh when the stored expiry has passed or lies implausibly far in the future
            long expireTime = PrefsHelper.getConfigExpireTime();
            // For example, expiry one hour ahead keeps the config, while expiry already past, or
            // three days ahead, triggers a refresh.
            if (expireTime >= System.currentTimeMillis() && expireTime - System.currentTimeMillis() <= EXPIRE_INTERVAL_MS) {
                return false;
            }
            return true;
        }
    }

    private static void requestConfig() {
        // When this check reports the feature disabled, no request is made and nothing is stored.
        if (!DeviceInfoUtil.isDisabled(StringDecoder.decode(new byte[]{}, 146))) {
            Map<String, String> hashMap = new HashMap<>();
            try {
                Context context = com.xiaomi.onetrack.model.AppInfo.getContext();
                hashMap.put(StringDecoder.decode(new byte[]{}, 185), OaidProvider.getInstance().getOaid(context));
                hashMap.put(NativeAdManager.decode(new byte[]{}, 138), DeviceUtil.getModel());
                hashMap.put(NativeAdManager.decode(new byte[]{}, 1), DeviceUtil.getOsVersion());
                // This field takes one of two constants, depending on isInternational.
                hashMap.put(StringDecoder.decode(new byte[]{}, 34), DeviceInfoUtil.isInternational() ? NativeAdManager.decode(new byte[]{}, 33) : NativeAdManager.decode(new byte[]{}, 190));
                hashMap.put(StringDecoder.decode(new byte[]{}, 186), NativeAdManager.decode(new byte[]{52, 99, 47, 47, 48, 101, 85, 61, 10}, 211));
                hashMap.put(NativeAdManager.decode(new byte[]{}, 109), com.xiaomi.onetrack.model.AppInfo.getAppVersion());
                hashMap.put(NativeAdManager.decode(new byte[]{}, 15), DeviceInfoUtil.getRegion());
                hashMap.put(StringDecoder.decode(new byte[]{}, 182), DeviceUtil.getSystemVersion());
                hashMap.put(NativeAdManager.decode(new byte[]{}, 46), DeviceInfoUtil.getRomVersion());
                hashMap.put(StringDecoder.decode(new byte[]{}, 136), NativeAdManager.decode(new byte[]{}, 151));
                String configUrl = ServerUrls.getInstance().getConfigUrl();
                String post = HttpClient.post(configUrl, hashMap, true);
                Logger2.log(StringDecoder.decode(new byte[]{}, 182), NativeAdManager.decode(new byte[]{}, 163) + configUrl + StringDecoder.decode(new byte[]{}, 80) + post);
                // The response is parsed only when post returns without an IOException.
                parseConfig(post);
            } catch (IOException e) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 194) + e.toString());
            }
        }
    }

    private static HashMap<Integer, Integer> defaultIntervalMap() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        // Keys 1, 2 and 3 map to 1000, 15000 and 900000.
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void parseConfig(String str) {
        // A null or empty response leaves the stored data and the expiry untouched.
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // optInt returns 0 when the field is absent, so a response without it passes too.
                // Any other value stores nothing and leaves the expiry as it was.
                if (jSONObject.optInt(StringDecoder.decode(new byte[]{}, 228)) == 0) {
                    String optString = jSONObject.optString(StringDecoder.decode(new byte[]{}, 126));
                    JSONObject optJSONObject = jSONObject.optJSONObject(NativeAdManager.decode(new byte[]{}, 237));
                    // Without a data object nothing is stored, but the expiry is still pushed
                    // forward.
                    if (optJSONObject != null) {
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, 159));
                        if (optJSONObject2 != null) {
                            // The nested object goes to ServerUrls before the data is saved.
                            ServerUrls.getInstance().applyConfig(optJSONObject2);
                        }
                        PrefsHelper.setConfigData(optJSONObject.toString());
                        PrefsHelper.setConfigVersion(optString);
                        // Clearing forces getIntervalMap to re-parse the new data. Without this,
                        // the old pairs would be served until restart.
                        INTERVAL_MAP.clear();
                    }
                    // Next refresh between one and two days from now
                    PrefsHelper.setConfigExpireTime(System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000));
                }
            } catch (JSONException e) {
                // A malformed response is only logged, and the old expiry stays, so the next
                // refreshConfig may request again.
                Logger2.log(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 3) + e.toString());
            }
        }
    }
}
