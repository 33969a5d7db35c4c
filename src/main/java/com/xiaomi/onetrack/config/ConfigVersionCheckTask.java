/*
 * Walks an array of entries in a config JSON and schedules a fetch for each named entry whose
 * offered version is positive and above the locally stored version, provided CloudConfigManager
 * allows fetching it and no fetch is already scheduled. Scheduling posts a message (what 0, obj
 * the name) to CloudConfigManager's handler after a random delay and marks the name true in the
 * shared enabled map, which ConfigHandleTask clears when its fetch ends.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.strings.decoder.decoder.NativeAdManager;
import obfuscation.strings.strings.decoder.decoder.StringDecoder;

public final class ConfigVersionCheckTask implements Runnable {
    public final JSONObject configJson;

    public ConfigVersionCheckTask(JSONObject jSONObject) {
        this.configJson = jSONObject;
    }

    @Override
    public void run() {
        boolean scheduled;
        Logger2.log(NativeAdManager.decode(new byte[]{}, 226), NativeAdManager.decode(new byte[]{}, 195));
        JSONArray optJSONArray = this.configJson.optJSONArray(StringDecoder.decode(new byte[]{}, 131));
        if (optJSONArray != null) {
            int i = 0;
            while (i < optJSONArray.length()) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // A null entry gives an empty name, so it is skipped.
                String optString = optJSONObject == null ? "" : optJSONObject.optString(StringDecoder.decode(new byte[]{}, 187));
                Logger2.log(NativeAdManager.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 94) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    int optInt = optJSONObject == null ? 0 : optJSONObject.optInt(NativeAdManager.decode(new byte[]{}, 123));
                    int jsonInt = ConfigManager.getInstance().getJsonInt(optString);
                    boolean shouldFetch = CloudConfigManager.shouldFetch(optString);
                    // A name missing from the map, or mapped to false, counts as not yet
                    // scheduled.
                    if (CloudConfigManager.getEnabledMap().containsKey(optString) && CloudConfigManager.getEnabledMap().get(optString).booleanValue()) {
                        scheduled = true;
                    } else {
                        scheduled = false;
                    }
                    Logger2.log(NativeAdManager.decode(new byte[]{}, 58), NativeAdManager.decode(new byte[]{}, 197) + jsonInt + StringDecoder.decode(new byte[]{}, 11) + optInt + StringDecoder.decode(new byte[]{}, 6) + shouldFetch + StringDecoder.decode(new byte[]{}, 110) + scheduled);
                    // Example: offered 5, stored 3, fetch allowed, not scheduled gives a post;
                    // offered 0, stored 5 or already scheduled is skipped.
                    if (optInt > 0 && optInt > jsonInt && shouldFetch && !scheduled) {
                        Message obtain = Message.obtain();
                        obtain.what = 0;
                        obtain.obj = optString;
                        // Spread the fetches over a random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger2.log(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 162) + random + StringDecoder.decode(new byte[]{}, 48));
                        CloudConfigManager.getHandler().sendMessageDelayed(obtain, random);
                        // Marking right after posting stops later checks from posting the same
                        // name again while this fetch is pending.
                        CloudConfigManager.getEnabledMap().put(optString, Boolean.valueOf(true));
                    }
                }
                i++;
            }
        }
    }
}
