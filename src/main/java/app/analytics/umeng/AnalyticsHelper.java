/*
 * Builds event payloads that combine device attributes with caller parameters and elapsed-time
 * fields, then sends them to Umeng through MobclickAgent. Device attributes are the app id and
 * phone info, plus a cached id and a saved value when those are non-empty. initSdk should run
 * first: it sets the start time that buildEventData measures from and configures UMConfigure. Each
 * record method goes through buildEventData and then report. All state is held in static fields,
 * so it is shared across the process.
 */
package app.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.ads.view.slot.Logger2;
import app.ads.view.slot.util.AppUtils;
import app.sdk.base.runtime.context.ContextHolder;
import sdk.game.core.main.stats.GameStats;
import app.core.core.util.util.StringCipher;
import app.core.core.util.util.StringDecoder;

/**
 * @description: 数据统计帮助类
 */
public class AnalyticsHelper {

    /**
     * Stays zero until initSdk sets it; buildEventData subtracts it from the current time.
     */
    private static long startTime;
    /**
     * Overwritten by recordEvent only when the event equals one specific name.
     */
    private static String userId = "";
    public static final String TAG = StringCipher.decode(new byte[]{}, 34);
    /**
     * Device fields are written first and caller entries are copied afterwards, so a caller key
     * equal to a device key replaces it. Null params yields only the device fields.
     */
    public static HashMap<String, Object> buildParams(Map<String, String> params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 194), DeviceInfo.getAppId());
        if(!TextUtils.isEmpty(DeviceInfo.getCachedId())){
            map.put(StringCipher.decode(new byte[]{}, 45), DeviceInfo.getCachedId());
        }
        if(!TextUtils.isEmpty(DeviceInfo.getSavedValue())){
            map.put(StringDecoder.decode(new byte[]{}, 162), DeviceInfo.getSavedValue());
        }
        map.put(StringDecoder.decode(new byte[]{}, 50), DeviceInfo.getPhoneInfo());
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        return map;
    }

    /**
     * report passes every non-null payload through here, so device fields are added again under
     * this method's keys before the payload's own entries are copied over them.
     */
    public static HashMap<String, Object> buildUmengParams(Map<String, Object> params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringCipher.decode(new byte[]{}, 160), DeviceInfo.getAppId());
        if(!TextUtils.isEmpty(DeviceInfo.getCachedId())){
            map.put(StringDecoder.decode(new byte[]{}, 6), DeviceInfo.getCachedId());
        }
        if(!TextUtils.isEmpty(DeviceInfo.getSavedValue())){
            map.put(StringDecoder.decode(new byte[]{}, 115), DeviceInfo.getSavedValue());
        }
        map.put(StringCipher.decode(new byte[]{}, 196), DeviceInfo.getPhoneInfo());
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        return map;
    }

    public static void report(String eventName, Map<String, Object> params) {
        Log.i(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 103) + eventName + StringDecoder.decode(new byte[]{}, 105) + params);
        Context context = ContextHolder.getInstance().getContext();
        // Without a context the event is logged but nothing is sent to Umeng.
        if(context != null){
            if(params != null) {
                MobclickAgent.onEventObject(context, eventName, buildUmengParams(params));
            }else{
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    public static void recordEvent(String event) {
        if (StringDecoder.decode(new byte[]{}, 35).equals(event)) {
            userId = DeviceInfo.getWifiSsid();
        }
        report(event, buildEventData(event, 0));
    }

    private static HashMap<String, Object> buildEventData(String event, int timeSize) {
        HashMap<String, Object> data = buildParams(null);
        // Milliseconds since initSdk, clamped to zero if the clock went backwards.
        int diff = (int) (System.currentTimeMillis() - startTime);
        if (diff < 0) {
            diff = 0;
        }
        data.put(StringCipher.decode(new byte[]{}, 134), diff);
        int playTime = timeSize;
        // A timeSize of zero means the play time is derived in seconds from the game start. For
        // example, a game started 75 seconds ago gives 75.
        if (playTime == 0) {
            playTime = (int) ((System.currentTimeMillis() - GameStats.getStartTime()) / 1000);
        }
        // durations above 40 are reported as 40
        if (playTime > 40) {
            // The capped branch uses different keys from the else branch and adds one extra marker
            // entry. With 75, it stores 40 and "40".
            data.put(StringCipher.decode(new byte[]{}, 217), 40);
            data.put(StringCipher.decode(new byte[]{}, 74), "" + 40);
            data.put(StringCipher.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 148));
        } else {
            data.put(StringCipher.decode(new byte[]{}, 169), playTime);
            data.put(StringCipher.decode(new byte[]{}, 216), "" + playTime);
        }
        return data;
    }

    public static void recordEventWithParams(String event, Map<String, Object> params) {
        // Caller params are applied after the computed fields, so they can override them.
        HashMap<String, Object> data = buildEventData(event, 0);
        if (params != null) {
            data.putAll(params);
        }
        report(event, data);
    }

    private static boolean isInit = false;
    public static void initSdk(Context context) {
        // Later calls return immediately, so the start time and configuration are fixed by the
        // first call.
        if (isInit) {
            return;
        }
        isInit = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);

        // The app key and channel are read from manifest meta-data of the given context.
        String appKey = AppUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 15));
        String channel = AppUtils.getMetaData(context, StringCipher.decode(new byte[]{}, 203));
        String udid = DeviceInfo.getUniqueId();
        Logger2.log(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 224) + udid);
        UMConfigure.init(context, appKey,
                udid, UMConfigure.DEVICE_TYPE_PHONE, channel);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void recordTimedEvent(String arg, int d) {
        Log.i(StringCipher.decode(new byte[]{}, 235), StringCipher.decode(new byte[]{}, 50) + arg);
        // A nonzero d is used as the play time directly; zero falls back to elapsed game time.
        report(arg, buildEventData(arg, d));
    }
}
