/*
 * Models a stored analytics event (name, session, type, priority, properties, times) and builds
 * the JSON header that events carry. buildEventJson delegates to buildEventJsonWithPlugin with an
 * empty plugin id. That method and buildEventJsonFromRequest each fill a fresh JSONObject with
 * name, device, locale, network, app and SDK fields, plus the device ids, session, plugin id,
 * account and opt-in flag for non-forced events only. Each build call takes one number from the
 * caller's SequenceProvider. Instances come from the Builder or from the no-argument constructor
 * plus setters, and isValid decides whether an event holds enough to keep.
 */
package com.xiaomi.onetrack.model;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRequest;
import com.xiaomi.onetrack.net.NetworkChecker;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SequenceProvider;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import org.json.JSONException;
import org.json.JSONObject;

import shield.text.text.codec.codec.NativeAdManager;
import shield.text.text.codec.codec.StringDecoder;

public class BaseEvent {
    private static final String TAG = null;

    /**
     * The time the event is attributed to; StoredEventReporter sets it from the cached time text
     * so replayed events keep their original time.
     */
    private long eventTime;
    private String eventName;
    private String sessionId;
    private String eventType;
    private int priority;
    /**
     * The event's JSON body; isValid requires two specific keys in it.
     */
    private JSONObject properties;
    private long createTime;

    /**
     * Event type codes as ints; OneTrack.track passes TYPE_NORMAL on as text through
     * String.valueOf.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_CRASH = 2;

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getEventType() {
        return eventType;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getProperties() {
        return properties;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The only true result needs every check to pass; any exception while checking is logged and
     * ends in false.
     */
    public boolean isValid() {
        try {
            // 事件属性缺少两个必需字段，或事件名、会话ID为空时，视为非法数据
            if (properties != null && properties.
                    has(StringDecoder.decode(new byte[]{
                    }, 156))
                    && properties.has(StringDecoder.decode(new byte[]{
                    }, 74))
                    && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(sessionId)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{
            }, 173), StringDecoder.decode(new byte[]{
            }, 197), e);
        }

        return false;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Copies each builder field through the Builder's static accessors; properties is the same
     * JSONObject reference, not a copy, so later changes to that object show in this event.
     */
    private BaseEvent(Builder builder) {
        eventTime = Builder.getEventTime(builder);
        eventName = Builder.getEventName(builder);
        sessionId = Builder.getSessionId(builder);
        eventType = Builder.getEventType(builder);
        priority = Builder.getPriority(builder);
        properties = Builder.getProperties(builder);
        createTime = Builder.getCreateTime(builder);
    }

    /**
     * Leaves every field null or 0 until setters run; such an event fails isValid because
     * properties is null.
     */
    public BaseEvent() {
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Fields left unset build as null or 0, and build() makes no checks, so callers that need a
     * complete event must check isValid on the result.
     */
    public static class Builder {
        private long eventTime;
        private String eventName;
        private String sessionId;
        private String eventType;
        private int priority;
        private JSONObject properties;
        private long createTime;

        /**
         * These static accessors let the private BaseEvent constructor read the builder's private
         * fields.
         */
        public static long getEventTime(Builder builder) {
            return builder.eventTime;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        public static String getEventType(Builder builder) {
            return builder.eventType;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static JSONObject getProperties(Builder builder) {
            return builder.properties;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }

        /**
         * Each with-method sets one field and returns this, so calls chain; a second call for the
         * same field overwrites the first.
         */
        public Builder withEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public Builder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder withEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder withCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withProperties(JSONObject properties) {
            this.properties = properties;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public BaseEvent build() {
            return new BaseEvent(this);
        }
    }

    /**
     * JSON key names shared by the build methods and by readers such as StoredEventReporter, set
     * once when the class loads.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME =
                StringDecoder.decode(new byte[]{
                }, 99);
        public static String KEY_IMEI =
                NativeAdManager.decode(new byte[]{
                }, 203);
        public static String KEY_OAID =
                StringDecoder.decode(new byte[]{
                }, 92);
        public static String KEY_DEVICE_ID =
                StringDecoder.decode(new byte[]{
                }, 120);
        public static String KEY_GAID =
                StringDecoder.decode(new byte[]{
                }, 107);
        public static String KEY_PROFILE =
                StringDecoder.decode(new byte[]{
                }, 11);
        public static String KEY_SESSION_ID =
                StringDecoder.decode(new byte[]{
                }, 133);
        public static String KEY_DEVICE_MODEL =
                StringDecoder.decode(new byte[]{
                }, 132);
        public static String KEY_OS_VERSION =
                NativeAdManager.decode(new byte[]{
                }, 130);
        public static String KEY_OS =
                NativeAdManager.decode(new byte[]{
                }, 232);
        public static String KEY_LANGUAGE =
                NativeAdManager.decode(new byte[]{
                }, 57);
        public static String KEY_COUNTRY =
                StringDecoder.decode(new byte[]{
                }, 172);
        public static String KEY_REGION =
                NativeAdManager.decode(new byte[]{
                }, 148);
        public static String KEY_APP_ID =
                NativeAdManager.decode(new byte[]{
                }, 165);
        public static String KEY_SDK_VERSION =
                NativeAdManager.decode(new byte[]{
                }, 216);
        public static String KEY_PACKAGE_NAME =
                StringDecoder.decode(new byte[]{
                }, 146);
        public static String KEY_CHANNEL =
                NativeAdManager.decode(new byte[]{
                }, 36);
        public static String KEY_TIMESTAMP =
                NativeAdManager.decode(new byte[]{
                }, 220);
        public static String KEY_NETWORK =
                StringDecoder.decode(new byte[]{
                }, 172);
        public static String KEY_CARRIER =
                NativeAdManager.decode(new byte[]{
                }, 248);
        public static String KEY_TIMEZONE =
                NativeAdManager.decode(new byte[]{
                }, 43);
        public static String KEY_PLUGIN_ID =
                StringDecoder.decode(new byte[]{
                }, 176);
        public static String KEY_SDK_TYPE =
                StringDecoder.decode(new byte[]{
                }, 221);
        public static String KEY_ACCOUNT_ID =
                NativeAdManager.decode(new byte[]{
                }, 142);
        public static String KEY_ACCOUNT_NAME =
                StringDecoder.decode(new byte[]{
                }, 239);
        public static String KEY_OPT_IN =
                NativeAdManager.decode(new byte[]{
                }, 90);
        public static String KEY_MODE =
                StringDecoder.decode(new byte[]{
                }, 164);
        public static String KEY_PROCESS =
                StringDecoder.decode(new byte[]{
                }, 75);
        public static String KEY_DEBUG =
                StringDecoder.decode(new byte[]{
                }, 1);
        public static String KEY_SEQUENCE =
                StringDecoder.decode(new byte[]{
                }, 230);
        public static String KEY_SERIAL =
                StringDecoder.decode(new byte[]{
                }, 16);
        public static String KEY_AD_EVENT =
                StringDecoder.decode(new byte[]{
                }, 250);
        public static String KEY_IS_FORCED =
                StringDecoder.decode(new byte[]{
                }, 101);
        public static String KEY_VERSION =
                StringDecoder.decode(new byte[]{
                }, 216);
        public static String KEY_EXT =
                StringDecoder.decode(new byte[]{
                }, 66);
    }


    /**
     * 生成事件json，插件ID取配置中的值
     *
     * @param eventName             事件名
     * @param configuration         配置项
     * @param eventRecommendHandler 事件钩子
     * @param sequenceProvider      序列号提供方
     * @param isForced              为true时不写入设备、会话与账号等字段
     * @param isAdEvent             是否为广告事件，决定使用的appId
     * @return event 的json
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration,
                                            OneTrack.IEventHook eventRecommendHandler,
                                            SequenceProvider sequenceProvider, boolean isForced, boolean isAdEvent) throws JSONException {
        // An empty plugin id always makes addPluginId fall back to the configuration's plugin id.
        return buildEventJsonWithPlugin(eventName, configuration, eventRecommendHandler,
                "", sequenceProvider, isForced, isAdEvent);
    }

    /**
     * Builds one new JSONObject per call; with isForced true every identifier, session, plugin,
     * account and opt-in field is skipped, while the common device, locale, network, app and SDK
     * fields are still written.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration,
                                                      OneTrack.IEventHook eventRecommendHandler, String pluginId,
                                                      SequenceProvider sequenceProvider, boolean isForced, boolean isAdEvent) throws JSONException {
        JSONObject eventJson = new JSONObject();
        // The one context read here is handed to the device-id and network helpers below.
        Context ctx = AppInfo.getContext();

        eventJson.put(EventKeys.KEY_EVENT_NAME, eventName);

        if (!isForced) {
            boolean isInternationalRegion = false;
            // A cached region from DeviceInfoUtil wins over the configured flag. Example:
            // configuration international but cached region domestic gives IMEI and OAID, not the
            // advertising id.
            if (DeviceInfoUtil.isRegionCached()) {
                isInternationalRegion = DeviceInfoUtil.isInternationalRegion();
            } else {
                isInternationalRegion = configuration.isInternational();
            }
            if (isInternationalRegion) {
                // Abroad, only events the hook names as recommendation events get the advertising
                // id, and only when it is non-empty; without a hook no device id is written.
                if (null != eventRecommendHandler && eventRecommendHandler.isRecommendEvent(eventName)) {
                    String deviceId = DeviceUtil.getGaid(ctx);
                    if (!TextUtils.isEmpty(deviceId)) {
                        eventJson.put(EventKeys.KEY_GAID, deviceId);
                    }
                }
            } else {
                // Domestic events get IMEI and OAID with no emptiness check: an empty string is
                // kept, while a null value leaves the key out because JSONObject.put with null
                // removes the mapping.
                String imei = DeviceUtil.getImei(ctx);
                eventJson.put(EventKeys.KEY_IMEI, imei);
                String oaid = OaidProvider.getInstance().getOaid(ctx);
                eventJson.put(EventKeys.KEY_OAID, oaid);
            }

            // The session current at build time, not at upload time.
            eventJson.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());

            // A non-empty pluginId argument wins over the configuration's plugin id.
            addPluginId(eventJson, configuration, pluginId);

            // 账号id和账号name都不为空时才写入
            addAppInfo(eventJson, ctx);

            eventJson.put(EventKeys.KEY_OPT_IN, DeviceInfoUtil.isOptIn());
        }

        // From here on fields are written for forced and non-forced events alike; the timestamp
        // below is the build time from System.currentTimeMillis.
        eventJson.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getModel());
        // 操作系统版本
        eventJson.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        // A fixed OS value rather than one read from the device.
        eventJson.put(EventKeys.KEY_OS, StringDecoder.decode(new byte[]{
        }, 83));

        // 系统语言
        eventJson.put(EventKeys.KEY_LANGUAGE, DeviceInfoUtil.getLanguage());

        // 地区
        eventJson.put(EventKeys.KEY_COUNTRY, DeviceInfoUtil.getCountry());

        eventJson.put(EventKeys.KEY_REGION, DeviceInfoUtil.getRegion());

        // sdk版本号
        eventJson.put(EventKeys.KEY_SDK_VERSION, AppInfo.getSdkVersion());

        // 设置时间戳
        eventJson.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());

        // Network type as DeviceInfoUtil reports it.
        eventJson.put(EventKeys.KEY_NETWORK, DeviceInfoUtil.getNetworkType());

        // Stores the text form of NetworkChecker's result under the carrier key.
        eventJson.put(EventKeys.KEY_CARRIER, NetworkChecker.getNetType(ctx).toString());

        // 时区
        eventJson.put(EventKeys.KEY_TIMEZONE, DeviceInfoUtil.getTimezone());

        eventJson.put(EventKeys.KEY_SDK_TYPE, StringDecoder.decode(new byte[]{
        }, 63));

        // Ad events report the configuration's ad-event app id, others its app id; since
        // OneTrack.init sets both to one string, they differ only for other configurations.
        if (isAdEvent) {
            eventJson.put(EventKeys.KEY_APP_ID, configuration.getAdEventAppId());
        } else {
            eventJson.put(EventKeys.KEY_APP_ID, configuration.getAppId());
        }
        // 是否为广告事件
        eventJson.put(EventKeys.KEY_AD_EVENT, isAdEvent);

        // 应用包名
        eventJson.put(EventKeys.KEY_PACKAGE_NAME, AppInfo.getPackageName());

        // 渠道名
        String channel = TextUtils.isEmpty(configuration.getChannel()) ?
                StringDecoder.decode(new byte[]{
                }, 19) : configuration.getChannel();
        // An empty or null configured channel is replaced by a fixed default.
        eventJson.put(EventKeys.KEY_CHANNEL, channel);

        // A null mode falls back to APP, so the mode key always gets a type, "app" for APP.
        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        eventJson.put(EventKeys.KEY_MODE, mode.getType());

        // The process name passes through StringUtil.sanitize before it is stored.
        eventJson.put(EventKeys.KEY_PROCESS,
                StringUtil.sanitize(AppInfo.getProcessName()));

        // The debug key is added only while Logger2.debug is on; otherwise it is absent, not
        // false.
        if (Logger2.debug) {
            eventJson.put(EventKeys.KEY_DEBUG, true);
        }

        // Each build takes one sequence number, so a header built and thrown away still leaves a
        // gap in the sequence.
        eventJson.put(EventKeys.KEY_SEQUENCE, sequenceProvider.nextSequence());

        eventJson.put(EventKeys.KEY_SERIAL, DeviceUtil.getSerial());

        // Written for both values, so a reader can tell a header-only event from a full one.
        eventJson.put(EventKeys.KEY_IS_FORCED, isForced);

        return eventJson;
    }

    /**
     * Same header as buildEventJsonWithPlugin, but name, timestamp, app id, channel and account
     * come from the request; the plugin id comes only from the configuration, isAdEvent is
     * recorded without choosing the app id, and an extra KEY_EXT field is added.
     */
    public static JSONObject buildEventJsonFromRequest(EventRequest eventRequest, Configuration configuration,
                                                       OneTrack.IEventHook eventRecommendHandler, SequenceProvider sequenceProvider, boolean isForced, boolean isAdEvent) throws JSONException {
        JSONObject eventJson = new JSONObject();
        Context ctx = AppInfo.getContext();

        eventJson.put(EventKeys.KEY_EVENT_NAME, eventRequest.getEventName());

        if (!isForced) {
            boolean isInternationalRegion = false;
            // Same region rule as buildEventJsonWithPlugin: a cached region wins over the
            // configured flag.
            if (DeviceInfoUtil.isRegionCached()) {
                isInternationalRegion = DeviceInfoUtil.isInternationalRegion();
            } else {
                isInternationalRegion = configuration.isInternational();
            }
            if (isInternationalRegion) {
                // The recommendation check uses the request's event name.
                if (null != eventRecommendHandler && eventRecommendHandler.isRecommendEvent(eventRequest.getEventName())) {
                    String deviceId = DeviceUtil.getGaid(ctx);
                    if (!TextUtils.isEmpty(deviceId)) {
                        eventJson.put(EventKeys.KEY_GAID, deviceId);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(ctx);
                eventJson.put(EventKeys.KEY_IMEI, imei);
                String oaid = OaidProvider.getInstance().getOaid(ctx);
                eventJson.put(EventKeys.KEY_OAID, oaid);
            }

            eventJson.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());

            // No per-call override here, unlike addPluginId in the method above.
            eventJson.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());

            // 账号id和账号name都不为空时才写入
            if (!TextUtils.isEmpty(eventRequest.getAccountId()) && !TextUtils.isEmpty(eventRequest.getAccountName())) {
                // The account comes from the request, not from the signed-in account kept in
                // AppInfo.
                eventJson.put(EventKeys.KEY_ACCOUNT_ID, eventRequest.getAccountId());
                eventJson.put(EventKeys.KEY_ACCOUNT_NAME, eventRequest.getAccountName());
            }

            eventJson.put(EventKeys.KEY_OPT_IN, DeviceInfoUtil.isOptIn());
        }

        // Recorded as given; unlike the method above, it does not decide the app id.
        eventJson.put(EventKeys.KEY_AD_EVENT, isAdEvent);

        eventJson.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getModel());
        // 操作系统版本
        eventJson.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        eventJson.put(EventKeys.KEY_OS, StringDecoder.decode(new byte[]{
        }, 216));
        // 系统语言
        eventJson.put(EventKeys.KEY_LANGUAGE, DeviceInfoUtil.getLanguage());
        // 地区
        eventJson.put(EventKeys.KEY_COUNTRY, DeviceInfoUtil.getCountry());
        eventJson.put(EventKeys.KEY_REGION, DeviceInfoUtil.getRegion());
        // sdk版本号
        eventJson.put(EventKeys.KEY_SDK_VERSION, AppInfo.getSdkVersion());
        // 设置时间戳
        eventJson.put(EventKeys.KEY_TIMESTAMP, eventRequest.getTimestamp());
        eventJson.put(EventKeys.KEY_NETWORK, DeviceInfoUtil.getNetworkType());
        eventJson.put(EventKeys.KEY_CARRIER, NetworkChecker.getNetType(ctx).toString());
        // 时区
        eventJson.put(EventKeys.KEY_TIMEZONE, DeviceInfoUtil.getTimezone());
        eventJson.put(EventKeys.KEY_SDK_TYPE, NativeAdManager.decode(new byte[]{
        }, 85));
        // The request's app id is used even for ad events; a null one leaves the key out because
        // put with null removes the mapping.
        eventJson.put(EventKeys.KEY_APP_ID, eventRequest.getAppId());

        // 应用包名
        eventJson.put(EventKeys.KEY_PACKAGE_NAME, AppInfo.getPackageName());
        // 渠道
        String channel = TextUtils.isEmpty(eventRequest.getChannel()) ?
                StringDecoder.decode(new byte[]{
                }, 177) : eventRequest.getChannel();
        // An empty or null request channel gets a fixed default.
        eventJson.put(EventKeys.KEY_CHANNEL, channel);

        OneTrack.Mode mode = configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP;
        eventJson.put(EventKeys.KEY_MODE, mode.getType());

        eventJson.put(EventKeys.KEY_PROCESS,
                StringUtil.sanitize(AppInfo.getProcessName()));

        if (Logger2.debug) {
            eventJson.put(EventKeys.KEY_DEBUG, true);
        }

        // Takes one sequence number per build, as in the method above.
        eventJson.put(EventKeys.KEY_SEQUENCE, sequenceProvider.nextSequence());

        eventJson.put(EventKeys.KEY_SERIAL, DeviceUtil.getSerial());

        eventJson.put(EventKeys.KEY_IS_FORCED, isForced);
        // Only this variant adds the KEY_EXT field, with a fixed value.
        eventJson.put(EventKeys.KEY_EXT, NativeAdManager.decode(new byte[]{
        }, 226));
        return eventJson;
    }

    /**
     * Writes AppInfo's signed-in account only when id and name are both non-empty; after
     * AppInfo.setAccount(null, null) later events carry neither key.
     */
    private static void addAppInfo(JSONObject eventJson, Context ctx) throws JSONException {
        String accountId = AppInfo.getAccountId();
        String accountName = AppInfo.getAccountName();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountName)) {
            eventJson.put(EventKeys.KEY_ACCOUNT_ID, accountId);
            eventJson.put(EventKeys.KEY_ACCOUNT_NAME, accountName);
        }
    }

    /**
     * An empty or null pluginId falls back to the configuration's; for example "" from
     * buildEventJson yields configuration.getPluginId().
     */
    private static void addPluginId(JSONObject eventJson, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            eventJson.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            eventJson.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }
    }
}
