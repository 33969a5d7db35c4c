/*
 * Fetches per-tool configuration from a server and saves what comes back through ConfigManager.
 * Callers check shouldFetch, which reads an in-memory half-hour window, or call requestConfig,
 * which reads the persisted expiry, and then doRequest. doRequest builds a parameter map holding
 * device and app details plus a JSON array of the requested keys, posts it, and passes the
 * response to parseResponse. On code 0 the keys are marked fetched, and each returned item is
 * saved according to its status field. Keys the server left out are saved as default entries. A
 * static AtomicBoolean lets only one request run at a time.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkChecker;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ServerUrls;
import com.xiaomi.onetrack.util.ThreadUtil;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textguard.runtime.core.codec.strings.NativeAdManager;
import textguard.runtime.core.codec.strings.StringDecoder;

/**
 * 基于本地存储的工具策略拉取
 * 核心流程
 * 1.根据过期时间判断是否需要拉取新的策略
 * 2.通过网络请求策略
 * 3.解析下发的策略后保存在本地
 */
public class CloudConfigManager {

    /**
     * Lower bound of the accepted priority range; processConfigItem also starts its strategy value
     * here.
     */
    private static final int DEFAULT_PRIORITY = 0;
    /**
     * Upper bound of the range, the value parsePriority falls back to, and the extra that
     * saveDefaultEntries writes.
     */
    private static final int MAX_PRIORITY = 100;//策略值取值范围0-100
    private static final String KEY_I = NativeAdManager.decode(new byte[]{}, 215);
    /**
     * Status values read in processConfigItem: 0 and 1 both go to saveItemWithDetails, 2 goes to
     * saveNewItem, and any other value is only logged.
     */
    private static final int STRATEGY_NONE = 0;
    private static final int STRATEGY_DEFAULT = 1;
    private static final int STRATEGY_DELAYED = 2;
    /**
     * Length of the in-memory fetch window, and the limit on how far ahead a cached time may lie
     * before it counts as invalid.
     */
    private static final long HALF_HOUR_MS = 30 * 60 * 1000L;
    /**
     * processConfigs never sets an expiry more than two days ahead, so a persisted time beyond
     * this counts as expired; for example, a time three days ahead of now is treated as a bad
     * clock and triggers a fetch.
     */
    private static final long TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * Returns the shared map itself, so callers read and change the same state other threads see.
     */
    public static ConcurrentHashMap<String, Boolean> getEnabledMap() {
        return enabledMap;
    }

    /**
     * Exposes the main-looper handler so callers can post what==0 messages carrying a key.
     */
    public static ConfigHandler getHandler() {
        return handler;
    }

    public static final String KEY_A = StringDecoder.decode(new byte[]{}, 119);
    public static final String KEY_B = StringDecoder.decode(new byte[]{}, 161);
    public static final String KEY_C = StringDecoder.decode(new byte[]{}, 164);
    public static final String KEY_D = StringDecoder.decode(new byte[]{}, 143);
    public static final String KEY_E = NativeAdManager.decode(new byte[]{}, 30);
    public static final String KEY_F = StringDecoder.decode(new byte[]{}, 212);
    public static final String KEY_G = StringDecoder.decode(new byte[]{}, 168);
    private static final String KEY_K = NativeAdManager.decode(new byte[]{}, 153);
    private static final String KEY_L = StringDecoder.decode(new byte[]{}, 137);

    private static final String KEY_M = NativeAdManager.decode(new byte[]{}, 221);
    private static final String KEY_N = StringDecoder.decode(new byte[]{}, 237);
    private static final String KEY_O = StringDecoder.decode(new byte[]{}, 79);
    private static final String KEY_P = StringDecoder.decode(new byte[]{}, 123);
    private static final String KEY_Q = StringDecoder.decode(new byte[]{}, 84);
    public static final String KEY_H = NativeAdManager.decode(new byte[]{}, 54);
    /**
     * Set while a request is in flight; doRequest returns without sending if it is already true.
     */
    private static AtomicBoolean sRequesting = new AtomicBoolean(false);

    //记录每个工具的过期时间
    private static ConcurrentHashMap<String, Long> expireTimes = new ConcurrentHashMap<>();
    /**
     * Built on the main looper when the class loads, so handleMessage runs on the main thread and
     * has to hand real work to a background task.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    //存储每种工具的开关状态.
    private static ConcurrentHashMap<String, Boolean> enabledMap = new ConcurrentHashMap<>();
    /**
     * Receives key messages on the main thread and hands each one to a ConfigHandleTask on the
     * ThreadUtil executor.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(NativeAdManager.decode(new byte[]{}, 112),
                    StringDecoder.decode(new byte[]{}, 3) + msg.what);
            // Only what==0 is handled; any other message code falls through and is ignored.
            switch (msg.what) {
                // 处理工具配置
                case 0:
                    Object obj = msg.obj;
                    if (obj != null) {
                        try {
                            // The cast throws ClassCastException if obj is not a String; the catch
                            // below logs it and drops the message.
                            String key = (String) obj;
                            Logger2.debug(NativeAdManager.decode(new byte[]{107, 117, 75, 83, 48, 98, 55, 81, 116, 116, 43, 52, 55, 90, 51, 53, 109, 79, 121, 74, 43, 119, 61, 61, 10}, 211),
                                    StringDecoder.decode(new byte[]{}, 11) + key);
                            // Moves the work off the main thread so handling a key never blocks
                            // the UI looper.
                            ThreadUtil.execute(new ConfigHandleTask(this, key));
                        } catch (Exception e) {
                            Logger2.error(NativeAdManager.decode(new byte[]{}, 17),
                                    StringDecoder.decode(new byte[]{}, 255) + e.getMessage());
                        }
                    } else {
                        Logger2.debug(NativeAdManager.decode(new byte[]{}, 146),
                                NativeAdManager.decode(new byte[]{}, 126));
                    }
                    break;
            }
        }
    }
    /**
     * 是否需要请求接口拉取某个工具配置
     */
    public static boolean shouldFetch(String key) {
        // Uses only the in-memory map, so after a process restart every key reports true until a
        // successful response marks it.
        return isExpiredInCache(key);
    }

    /**
     * 保存在持久化里的过期后时间
     */
    private static boolean isStrategyExpired(String key) {
        //网络不可用需要直接return false
        if (!NetworkChecker.isNetworkConnected()) {
            // With no network this reports "not expired", so requestConfig sends nothing instead
            // of a request that would fail.
            Logger2.debug(StringDecoder.decode(new byte[]{}, 244),
                    NativeAdManager.decode(new byte[]{}, 100));
            return false;
        }
        // A key with no stored entry has never been fetched, so it counts as expired.
        ConfigEntry entity = ConfigManager.getInstance().getConfig(key);
        if (entity == null) {
            // 配置不存在，需要拉取
            return true;
        }
        // entity.time holds the expiry set by processConfigs, from one to two days after the last
        // fetch.
        long expire = entity.time;
        // 判断是否过期或预期时间不合理（与当前时间差超过48小时）
        boolean isExpired = expire < System.currentTimeMillis() || (expire - System.currentTimeMillis()) > TWO_DAYS_MS;

        return isExpired;
    }

    /**
     * 内存中记录的过期时间
     */
    private static boolean isExpiredInCache(String key) {
        // Null means this process has not fetched the key yet.
        Long time = expireTimes.get(key);

        // Example: a key marked 10 minutes ago holds now+20 min, which is neither past nor over 30
        // min ahead, so it is not expired; at now+31 min it counts as bad and is expired.
        boolean isExpired = time == null || time - System.currentTimeMillis() < 0 || time - System.currentTimeMillis() > HALF_HOUR_MS;

        return isExpired;
    }

    /**
     * 请求一批工具策略
     */
    public static void requestConfigs(List keys) {
        // Skips every expiry check and sends all keys at once, but the disabled flag and the
        // in-flight guard still apply; cleanupRemoved may later remove items from this
        // caller-owned list.
        doRequest(keys);
    }

    /**
     * 请求单个工具策略
     */
    public static void requestConfig(String key) {
        // Checks the persisted expiry, not the in-memory window, before sending.
        if (isStrategyExpired(key)) {
            // Wraps the key in a fresh mutable list, because cleanupRemoved may call removeAll on
            // it.
            ArrayList<String> keys = new ArrayList<>();
            keys.add(key);
            doRequest(keys);
        } else {
            Logger2.debug(NativeAdManager.decode(new byte[]{}, 7),
                    NativeAdManager.decode(new byte[]{}, 173));
        }
    }



    /**
     * 生成包含多个tool的请求字段 keys非空
     */
    private static String buildRequestJson(List<String> keys) {
        // Each element pairs a requested key with the integer stored locally for it; an exception
        // stops the loop, and the array built so far is still returned.
        JSONArray arrays = new JSONArray();
        try {
            // 每次循环重新创建一个JSONObject
            JSONObject object;
            for (int index = 0; index < keys.size(); index++) {
                object = new JSONObject();
                String key = keys.get(index);

                object.put(StringDecoder.decode(new byte[]{}, 249), key);
                // This local integer is also what processConfigItem compares against the server's
                // strategy value.
                object.put(NativeAdManager.decode(new byte[]{}, 2), ConfigManager.getInstance().getJsonInt(key));
                arrays.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrays.toString();
    }
    /**
     * 拉取某一个工具策略
     */
    public static void fetchConfigAsync(final String key) {
        // Runs the fetch for one key on the ThreadUtil executor, which keeps the blocking HTTP
        // call off the caller's thread.
        ThreadUtil.execute(new FetchConfigTask(key));
    }

    /**
     * 解析下发的所有策略字段
     */
    public static void parseResponse(String response, List<String> keys) {
        // A null or empty body is ignored and no key is marked, so shouldFetch keeps returning
        // true for them.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(response);
            // optInt returns 0 when the field is missing, so a body without this field takes the
            // success path.
            int errorCode = root.optInt(NativeAdManager.decode(new byte[]{}, 147));
            //errorcode为0即返回成功
            if (errorCode == 0) {
                // Keys are marked before their items are processed, so a failure while processing
                // still holds off refetching for half an hour.
                markFetched(keys);
                // If the nested object is missing, optJSONObject returns null and the chained call
                // throws; the catch below logs it, and the keys stay marked.
                processConfigs(root.optJSONObject(StringDecoder.decode(new byte[]{}, 213))
                        .optJSONArray(StringDecoder.decode(new byte[]{}, 170)), keys);
            }
        } catch (Exception e) {
            Logger2.debug(NativeAdManager.decode(new byte[]{}, 149),
                    NativeAdManager.decode(new byte[]{}, 68) + e.toString());
        }
    }
    /**
     * 内存中记录半小时的过期时间
     */
    private static void markFetched(List<String> keys) {
        // Null or empty input leaves the map unchanged.
        if (keys == null || keys.size() == 0) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            // Example: a fetch at time T stores T+1,800,000 ms for each key, so isExpiredInCache
            // returns false until that moment.
            expireTimes.put(keys.get(i), System.currentTimeMillis() + HALF_HOUR_MS);
        }
    }

    /**
     * 执行策略拉取动作
     */
    private static void doRequest(List<String> keys) {
        Logger2.debug(NativeAdManager.decode(new byte[]{}, 32),
                NativeAdManager.decode(new byte[]{}, 43) + keys.toString());
        // When this feature is disabled the method returns before it takes the in-flight guard.
        if (DeviceInfoUtil.isDisabled(NativeAdManager.decode(new byte[]{}, 138))) {
            return;
        }
        // 通过AtomicBoolean 保证同一时间只有一个请求，避免重复拉取配置。
        if (sRequesting.compareAndSet(false, true)) {
            // Reached only by the thread that flipped the guard; a call that loses the race
            // returns silently, and its keys are not queued.
            Map<String, String> requestParams = new HashMap<>();
            try {
                Context context = AppInfo.getContext();
                requestParams.put(NativeAdManager.decode(new byte[]{}, 189), OaidProvider.getInstance().getOaid(context));
                requestParams.put(NativeAdManager.decode(new byte[]{}, 11), DeviceUtil.getModel());
                requestParams.put(NativeAdManager.decode(new byte[]{}, 143), DeviceUtil.getOsVersion());
                requestParams.put(StringDecoder.decode(new byte[]{}, 56),
                        DeviceInfoUtil.isInternational()
                        ? NativeAdManager.decode(new byte[]{}, 181)
                        : StringDecoder.decode(new byte[]{}, 239));
                requestParams.put(NativeAdManager.decode(new byte[]{}, 65),
                        NativeAdManager.decode(new byte[]{}, 175));
                requestParams.put(NativeAdManager.decode(new byte[]{}, 109), AppInfo.getAppId());
                requestParams.put(StringDecoder.decode(new byte[]{}, 113), DeviceInfoUtil.getRegion());
                requestParams.put(NativeAdManager.decode(new byte[]{}, 139), DeviceUtil.getDeviceId());
                requestParams.put(StringDecoder.decode(new byte[]{}, 158), DeviceInfoUtil.getRomVersion());
                // Carries the JSON array of requested keys with their local integers, built by
                // buildRequestJson.
                requestParams.put(StringDecoder.decode(new byte[]{}, 3), buildRequestJson(keys));
                requestParams.put(NativeAdManager.decode(new byte[]{}, 139), AppInfo.getAppVersion());
                requestParams.put(NativeAdManager.decode(new byte[]{}, 30),
                        NativeAdManager.decode(new byte[]{}, 222));
                requestParams.put(StringDecoder.decode(new byte[]{}, 28),
                        StringDecoder.decode(new byte[]{}, 2));
                String uploadUrl = ServerUrls.getInstance().getUploadUrl();
                Logger2.debug(NativeAdManager.decode(new byte[]{}, 115),
                        NativeAdManager.decode(new byte[]{}, 168) + uploadUrl);
                // The post returns the response body directly, so this thread waits for the
                // network round trip while holding the guard.
                String response = HttpClient.post(uploadUrl, requestParams, true);
                Logger2.debug(NativeAdManager.decode(new byte[]{105, 118, 113, 75, 121, 97, 98, 73, 114, 115, 101, 103, 57, 89, 88, 104, 103, 80, 83, 82, 52, 119, 61, 61, 10}, 203),
                        NativeAdManager.decode(new byte[]{}, 49) + response);
                // Parsing runs before the finally clears the guard, so no second request can start
                // while this response is being saved.
                parseResponse(response, keys);
            } catch (Exception e) {
                Logger2.error(NativeAdManager.decode(new byte[]{}, 253),
                        NativeAdManager.decode(new byte[]{}, 128) + e.getMessage());
            } finally {
                // Runs on success and on failure alike, so one failed request cannot block all
                // later ones.
                sRequesting.set(false);
            }
        }
    }

    /**
     * 处理下发了具体工具数据的情况
     */
    private static void processConfigs(JSONArray tools, List<String> keys) throws JSONException {
        Logger2.debug(NativeAdManager.decode(new byte[]{}, 211),
                NativeAdManager.decode(new byte[]{}, 171));
        // 过期时间取1到2天之间的随机值
        long expireTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000L + new Random().nextInt(24 * 60 * 60 * 1000);
        // An absent or empty tools array means nothing specific was sent, so every requested key
        // is saved as a default entry.
        if (tools != null && tools.length() > 0) {
            List<String> existKeys = new ArrayList<>();
            for (int i = 0; i < tools.length(); i++) {
                JSONObject object = tools.optJSONObject(i);
                // A non-object element gives an empty key and is skipped; it is neither added to
                // existKeys nor saved.
                String key = object == null ? "" : object.optString(NativeAdManager.decode(new byte[]{}, 185));
                Logger2.debug(NativeAdManager.decode(new byte[]{}, 25),
                        StringDecoder.decode(new byte[]{}, 32) + key);
                if (!TextUtils.isEmpty(key)) {
                    existKeys.add(key);
                    processConfigItem(key, object, expireTime);
                }
            }

            // Requested keys that the response did not name are saved as defaults.
            cleanupRemoved(keys, expireTime, existKeys);
        } else {
            saveDefaultEntries(keys, expireTime);
        }
    }
    /**
     * 处理具体某一种工具数据的情况
     */
    private static void processConfigItem(String key, JSONObject object, long expireTime) throws JSONException  {

        int strategy = DEFAULT_PRIORITY;
        if (object != null) {
            // optInt gives 0 when the field is missing.
            strategy = object.optInt(NativeAdManager.decode(new byte[]{}, 100));
        }
        // Reads the same local integer that buildRequestJson sent.
        int jsonInt = ConfigManager.getInstance().getJsonInt(key);
        Logger2.debug(StringDecoder.decode(new byte[]{}, 110),
                NativeAdManager.decode(new byte[]{}, 215) + jsonInt
                + StringDecoder.decode(new byte[]{}, 217) + strategy);
        // Example: with a local value of 5, a strategy of 5 only refreshes the key's expiry, while
        // 6 goes on to full processing; a local value of 0 or less always goes on.
        if (jsonInt > 0 && strategy <= jsonInt) {
            saveDefaultItem(object, expireTime);
            return;
        }

        // -1 matches no branch below, so a null object is only logged; a missing status field
        // reads as 0, which is STRATEGY_NONE.
        int status = -1;
        if (object != null) {
            status = object.optInt(NativeAdManager.decode(new byte[]{}, 153));
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 245),
                StringDecoder.decode(new byte[]{}, 181) + status);
        if (status  == STRATEGY_NONE || status == STRATEGY_DEFAULT) {
            saveItemWithDetails(object, expireTime, strategy);
        } else if (status == STRATEGY_DELAYED) {
            saveNewItem(object, expireTime);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 171),
                    NativeAdManager.decode(new byte[]{}, 220));
        }
    }

    /**
     * 保存新下发的工具数据，并与本地数据合并
     */
    private static void saveNewItem(JSONObject object, long expireTime) {
        List entries = new ArrayList();
        // Nothing is saved unless the object carries this field; that case is only logged.
        if (object != null && object.has(NativeAdManager.decode(new byte[]{}, 33))) {
            ConfigEntry entry = new ConfigEntry();
            entry.type = object.optString(NativeAdManager.decode(new byte[]{}, 250));
            entry.key = object.optString(StringDecoder.decode(new byte[]{}, 130));
            // parsePriority clamps out-of-range values to 100.
            entry.extra = parsePriority(object);
            entry.time = expireTime;
            // mergeWithCached returns null on failure, in which case the entry is saved with null
            // params.
            entry.params = mergeWithCached(entry.key, object);
            entries.add(entry);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 45),
                    StringDecoder.decode(new byte[]{}, 220));
        }
        if (!entries.isEmpty()) {
            // Persists asynchronously, so a getConfig call made right afterwards may still return
            // the old entry.
            ConfigManager.getInstance().saveAsync(entries);
        } else {
            Logger2.debug(NativeAdManager.decode(new byte[]{}, 152),
                    StringDecoder.decode(new byte[]{}, 166));
        }
    }

    /**
     * 只保存key和过期时间
     */
    private static void saveDefaultItem(JSONObject object, long expireTime) {
        // Only key and time are set, so type, extra and params keep their ConfigEntry defaults.
        List entries = new ArrayList();
        if (object != null) {
            ConfigEntry entry = new ConfigEntry();
            entry.key = object.optString(NativeAdManager.decode(new byte[]{}, 117));
            entry.time = expireTime;
            entries.add(entry);
        }

        if (!entries.isEmpty()) {
            ConfigManager.getInstance().saveAsync(entries);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 83),
                    NativeAdManager.decode(new byte[]{}, 104));
        }
    }



    /**
     * 存储有策略值的工具数据
     */
    private static void saveItemWithDetails(JSONObject object, long expireTime, int strategy) throws JSONException {

        // Saves the server object as params, and may first fill it from the local entry.
        List entries = new ArrayList();
        if (object != null) {
            ConfigEntry entry = new ConfigEntry();
            entry.type = object.optString(NativeAdManager.decode(new byte[]{}, 244));
            entry.key = object.optString(NativeAdManager.decode(new byte[]{}, 75));
            entry.extra = parsePriority(object);
            entry.time = expireTime;
            // 未下发该字段时沿用本地已保存的数组
            if (!object.has(NativeAdManager.decode(new byte[]{}, 156))) {
                // Looks up the stored entry by the key the server returned, not by the key that
                // was requested.
                ConfigEntry localEntry = ConfigManager.getInstance().getConfig(entry.key);
                if (localEntry != null && localEntry.params != null
                        && localEntry.params.optJSONArray(StringDecoder.decode(new byte[]{}, 204)) != null) {
                    JSONArray localArray = localEntry.params.optJSONArray(NativeAdManager.decode(new byte[]{}, 12));
                    // Writes the local array into the server object so that the params saved below
                    // keep it.
                    object.put(StringDecoder.decode(new byte[]{}, 136), localArray);
                }
            }
            // The server object, modified in place above, becomes the stored params.
            entry.params = object;
            entries.add(entry);
        }
        if (!entries.isEmpty()) {
            ConfigManager.getInstance().saveAsync(entries);
        } else {
            Logger2.debug(NativeAdManager.decode(new byte[]{}, 135),
                    StringDecoder.decode(new byte[]{}, 135));
        }
    }
    /**
     * Returns the object's priority field when it lies in 0..100, and otherwise 100; for example
     * 42 gives 42, while 150, -1 or a missing field give 100.
     */
    private static int parsePriority(JSONObject object) {
        int value = MAX_PRIORITY;

        try {
            int rawValue = object.optInt(NativeAdManager.decode(new byte[]{}, 69), MAX_PRIORITY);
            value = rawValue >= DEFAULT_PRIORITY && rawValue <= MAX_PRIORITY ? rawValue : value;
        } catch (Exception e) {
            Logger2.debug(NativeAdManager.decode(new byte[]{}, 211),
                    StringDecoder.decode(new byte[]{}, 131) + e.getMessage());
        }

        return value;
    }

    /**
     * Replaces the array field of the server object with the merge of the local and remote arrays,
     * and returns that same object, or null if anything throws.
     */
    private static JSONObject mergeWithCached(String key, JSONObject object) {
        JSONObject config = null;
        try {
            ConfigEntry localEntry = ConfigManager.getInstance().getConfig(key);
            JSONArray localArray = localEntry != null && localEntry.params != null
                    ? localEntry.params.optJSONArray(StringDecoder.decode(new byte[]{}, 100)) : null;
            JSONArray newArray = object.optJSONArray(StringDecoder.decode(new byte[]{}, 142));
            object.put(NativeAdManager.decode(new byte[]{}, 89), mergeArrays(localArray, newArray));
            config = object;
        } catch (Exception e) {
            Logger2.error(NativeAdManager.decode(new byte[]{}, 105),
                    NativeAdManager.decode(new byte[]{}, 191) + e.toString());
        }
        return config;
    }

    /**
     * 合并本地与下发的数组，下发的同名项替换本地项
     */
    private static JSONArray mergeArrays(JSONArray localArray, JSONArray remoteArray) {
        // merged starts as the local array itself, so the cached params array is changed in place,
        // not copied.
        JSONArray merged = localArray;
        try {
            if (remoteArray != null) {

                int i = 0;
                while (i < remoteArray.length()) {
                    // Each remote item first removes a local item with the same group key, then is
                    // appended if the condition below allows it.
                    JSONObject remoteTarget = remoteArray.optJSONObject(i);
                    String remoteGroupKey = remoteTarget.optString(StringDecoder.decode(new byte[]{}, 123));

                    int j = 0;
                    // Stops at the first match, so only one local item per remote item is removed.
                    while (merged != null) {
                        if (j >= merged.length()) {
                            break;
                        }
                        JSONObject localTarget = merged.optJSONObject(j);
                        String localGroupKey = localTarget.optString(StringDecoder.decode(new byte[]{}, 104));

                        if (TextUtils.equals(remoteGroupKey, localGroupKey)) {
                            merged.remove(j);
                            break;
                        }
                        ++j;
                    }

                    // && binds tighter than ||: the item is appended when it lacks the first
                    // field, or when it has the second field and its value differs from the
                    // constant. Otherwise the remote item only deletes its local counterpart.
                    if (!remoteTarget.has(StringDecoder.decode(new byte[]{}, 105))
                            || remoteTarget.has(StringDecoder.decode(new byte[]{}, 210))
                            && !TextUtils.equals(remoteTarget.optString(StringDecoder.decode(new byte[]{}, 172)),
                            NativeAdManager.decode(new byte[]{}, 70))) {
                        // Created lazily when there is no local array and the first remote item
                        // needs to be kept.
                        if (merged == null) {
                            merged = new JSONArray();
                        }

                        merged.put(remoteTarget);
                    }

                    ++i;
                }

            }
        } catch (Exception e) {
            // A null remote element or any other failure ends the merge early, and the partly
            // merged array is returned.
            Logger2.error(StringDecoder.decode(new byte[]{}, 84),
                    StringDecoder.decode(new byte[]{}, 135) + e.toString());
        }

        return merged;
    }

    /**
     * 请求了但未下发的key按默认数据保存
     */
    private static void cleanupRemoved(List<String> keys, long expireTime, List<String> existKeys) {
        try {
            // Compares counts only; if the server returned exactly as many keys as were requested,
            // nothing is treated as missing.
            if (keys.size() != existKeys.size()) {
                // removeAll changes the caller's list in place, leaving only the requested keys
                // the response did not include.
                keys.removeAll(existKeys);
                saveDefaultEntries(keys, expireTime);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 132),
                    NativeAdManager.decode(new byte[]{}, 156) + e.toString());
        }

    }

    /**
     * 存储默认工具数据
     */
    private static void saveDefaultEntries(List<String> keys, long expireTime) {
        try {
            List<ConfigEntry> entities = new ArrayList<>();

            // Each default entry stores the key, priority 100 and the shared expiry, with no type
            // or params.
            for (int i = 0; i < keys.size(); ++i) {
                ConfigEntry entity = new ConfigEntry();
                entity.key = keys.get(i);
                entity.extra = MAX_PRIORITY;
                entity.time = expireTime;
                entities.add(entity);
            }

            // Saved even when the list is empty.
            ConfigManager.getInstance().saveAsync(entities);
        } catch (Exception e) {
            Logger2.error(NativeAdManager.decode(new byte[]{}, 38),
                    NativeAdManager.decode(new byte[]{}, 230) + e.toString());
        }

    }

    /**
     * Hands the config object to a ConfigVersionCheckTask on the ThreadUtil executor and returns
     * at once.
     */
    public static void processJsonInBackground(final JSONObject config) {
        ThreadUtil.execute(new ConfigVersionCheckTask(config));
    }
}
