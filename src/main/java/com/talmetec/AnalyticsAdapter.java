/*
 * Forwards app events and payment calls to the Umeng SDK (MobclickAgent and UMGameAgent) as a
 * LifecycleCallback. The main path is recordEvent: it picks a category from the event key, copies
 * the caller's data into a new map, adds values from DeviceInfo, passes the map through
 * StoreHelper.normalizeMap and sends one or two events. isEnabled sets up StoreHelper's store and
 * reports the adapter as active. The page, screen, activity-result and other event hooks do
 * nothing.
 */
package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.ads.view.slot.Logger2;
import app.init.LifecycleCallback;
import app.common.common.base.base.StringTable;
import app.common.common.base.base.StringDecoder;
import app.data.store.helper.StoreHelper;

public class AnalyticsAdapter extends LifecycleCallback {
    private static final String emptyKey=null;
    @Override
    public void onPageStop(Activity activity) {
    }

    @Override
    public void onTouch(double d, double cost, int count) {
        // Passes all three arguments to UMGameAgent.pay unchanged.
        UMGameAgent.pay(d, cost, count);
    }

    @Override
    public void onPageDestroy(Activity activity) {
    }

    @Override
    public void onReport(double d, String str, int i, double d2, int i2) {
        // Passes all five arguments to UMGameAgent.pay unchanged.
        UMGameAgent.pay(d, str, i, d2, i2);
    }

    @Override
    public void recordEvent(Context context, String eventKey, HashMap<String, String> data) {
        Logger2.log(StringTable.mode(new byte[]{}, 161), StringTable.mode(new byte[]{}, 149) + eventKey);
        // Known event keys map to a category; any other key leaves it empty.
        String category = "";
        // Raw map, so it can hold both Integer and String values for the Umeng call.
        HashMap map = new HashMap();
        // eventKey must not be null, or this call throws; at most one branch matches, and the
        // first match wins.
        if (eventKey.equals(StringDecoder.mode(new byte[]{}, 92))) {
            category = StringTable.mode(new byte[]{}, 31);
        } else if (eventKey.equals(StringDecoder.mode(new byte[]{}, 213))) {
            category = StringDecoder.mode(new byte[]{}, 121);
        } else if (eventKey.equals(StringDecoder.mode(new byte[]{}, 57))) {
            category = StringTable.mode(new byte[]{}, 151);
        } else if (eventKey.equals(StringDecoder.mode(new byte[]{}, 1))) {
            category = StringDecoder.mode(new byte[]{}, 228);
        } else if (eventKey.equals(StringTable.mode(new byte[]{}, 16))) {
            category = StringTable.mode(new byte[]{}, 57);
        } else if (eventKey.equals(StringTable.mode(new byte[]{}, 194))) {
            category = StringTable.mode(new byte[]{}, 104);
        }
        // data must not be null; one fixed key is left out of the copy.
        for (String key : data.keySet()) {
            if (!StringDecoder.mode(new byte[]{}, 90).equals(key)) {
                String value = data.get(key);
                // For keys with the marker substring, a value such as "42" is stored as Integer
                // 42, while "4.2" makes Integer.valueOf throw and is kept as the string "4.2";
                // empty values stay strings.
                if (key.contains(StringDecoder.mode(new byte[]{}, 233)) && !TextUtils.isEmpty(value)) {
                    try {
                        map.put(key, Integer.valueOf(value));
                    } catch (Exception e) {
                        map.put(key, value);
                    }
                } else {
                    map.put(key, value);
                }
            }
        }
        // These are added after the copy, so they replace any caller entry with the same key.
        map.put(StringTable.mode(new byte[]{}, 125), DeviceInfo.getPhoneInfo());
        map.put(StringDecoder.mode(new byte[]{}, 28), DeviceInfo.getAppId());
        map.put(StringDecoder.mode(new byte[]{}, 228), DeviceInfo.getHashedId());
        // Added only when non-empty, so an empty value never reaches the event.
        if (!TextUtils.isEmpty(DeviceInfo.getCachedId())) {
            map.put(StringDecoder.mode(new byte[]{}, 144), DeviceInfo.getCachedId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getSavedValue())) {
            map.put(StringDecoder.mode(new byte[]{}, 2), DeviceInfo.getSavedValue());
        }
        Logger2.log(StringTable.mode(new byte[]{}, 175), StringDecoder.mode(new byte[]{}, 146) + eventKey + StringDecoder.mode(new byte[]{}, 85) + category + StringTable.mode(new byte[]{}, 10) + map.toString());
        HashMap extendMap = StoreHelper.normalizeMap(map);
        // A categorised key sends events with composed names instead of eventKey: one event, or
        // two for the three keys checked next.
        if (category.length() > 0) {
            if (eventKey.equals(StringTable.mode(new byte[]{}, 140)) || eventKey.equals(StringDecoder.mode(new byte[]{}, 156)) || eventKey.equals(StringTable.mode(new byte[]{}, 176))) {
                MobclickAgent.onEventObject(context, StringDecoder.mode(new byte[]{}, 102) + data.get(StringTable.mode(new byte[]{}, 188)) + StringTable.mode(new byte[]{}, 184) + category, extendMap);
            }
            // If data has no entry for this key, string concatenation below puts the text "null"
            // into the event name.
            String act = data.get(StringTable.mode(new byte[]{}, 29));
            // Categories with the marker substring override the action taken from data.
            if (category.contains(StringDecoder.mode(new byte[]{}, 91))) {
                act = StringDecoder.mode(new byte[]{}, 175);
            }
            MobclickAgent.onEventObject(context, StringDecoder.mode(new byte[]{}, 218) + data.get(StringDecoder.mode(new byte[]{}, 219)) + StringTable.mode(new byte[]{}, 31) + act + StringDecoder.mode(new byte[]{}, 211) + category, extendMap);
            // Returning here means the raw eventKey event below is not also sent.
            return;
        }
        // Uncategorised keys send exactly one event, named by the raw key.
        MobclickAgent.onEventObject(context, eventKey, extendMap);
    }

    @Override
    public void onPageStart(Activity activity) {
    }

    @Override
    public boolean isEnabled(Context context) {
        Logger2.log(StringDecoder.mode(new byte[]{}, 51), StringDecoder.mode(new byte[]{}, 135));
        // Runs the store setup on every call, and the method always returns true.
        StoreHelper.initStore(context);
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void reportEvent(Context context, String eventType, String eventKey) {
    }

    @Override
    public void loadEvents(Context context, String eventType) {
    }

    @Override
    public void onScreenEntered(Activity activity) {
    }
}
