/*
 * Forwards the app's analytics calls to the Umeng SDK through the BaseAnalyticsAdapter contract.
 * applicationOnCreate pre-initializes Umeng, and init sets up StoreHelper once and raises a flag
 * that the pause, resume and destroy callbacks check before reporting. Custom events pass through
 * StoreHelper.normalizeMap and may have one entry rewritten before MobclickAgent.onEventObject.
 * Game progress and payment calls go to UMGameAgent, with payment sources remapped by
 * convertPayType.
 */
package com.milevio.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.ads.view.slot.util.AppUtils;
import app.ads.view.slot.Logger2;
import app.data.store.BaseAnalyticsAdapter;
import app.data.store.helper.StoreHelper;
import app.lib.lib.base.base.StringDecoder;
import app.lib.lib.base.base.TextDecoder;

/**
 * Analytics adapter for Umeng analytics
 */
public class AnalyticsAdapter extends BaseAnalyticsAdapter {
    /**
     * Checked only by onPause, onResume and onDestroy; page, event, profile and game calls report
     * even before init.
     */
    private boolean inited = false;

    private static final String TAG = null;

    /**
     * get test DeviceInfo
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Slot 0 holds the device id and slot 1 the MAC; both stay null when context is null or a
        // lookup throws.
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            }catch(Exception e){
            }
        }
        
        return deviceInfo;
    }

    @Override
    public void applicationOnCreate(Application context) {
        // Takes the value passed to preInit from app metadata under a decoded key and pairs it
        // with the device's unique id.
        UMConfigure.preInit(context, AppUtils.getMetaData(context, StringDecoder.instance2(new byte[]{}, 192)), DeviceInfo.getUniqueId());
    }

    @Override
    public void applicationAttachBaseContext(Application context) {
    }

    @Override
    public boolean init(Context context) {
        // StoreHelper is set up only on the first call; later calls do nothing and still return
        // true.
        if (!inited) {
            StoreHelper.initStore(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }

        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }

        MobclickAgent.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }

        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void event(Context context, String eventId) {
        // Goes through the map overload with a null map, so normalizeMap receives null.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
        MobclickAgent.onEventValue(context, eventId, map, value);
    }

    @Override
    public void event(Context context, String eventId, String value) {
        // Uses the event id itself as the only key, so event(ctx, "x", "y") sends {x=y}.
        HashMap<String, String> map = new HashMap<>();
        map.put(eventId, value);
        event(context, eventId, map);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        HashMap eventMap = StoreHelper.normalizeMap(map);

        Logger2.log(StringDecoder.instance2(new byte[]{}, 51), TextDecoder.decode(new byte[]{}, 75) + eventId + StringDecoder.instance2(new byte[]{}, 165) + eventMap);
        // For one decoded event id, a string entry is swapped for its integer value under a
        // decoded key.
        if (TextUtils.equals(eventId, TextDecoder.decode(new byte[]{}, 66))) {
            if (eventMap.containsKey(StringDecoder.instance2(new byte[]{}, 188))) {
                try {
                    // The entry is removed before parseInt runs. A null or non-numeric value
                    // throws there and is only printed, leaving the map without that entry.
                    String source = (String) eventMap.get(StringDecoder.instance2(new byte[]{}, 167));
                    eventMap.remove(TextDecoder.decode(new byte[]{}, 232));
                    eventMap.put(StringDecoder.instance2(new byte[]{}, 159), Integer.parseInt(source));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty map is sent as null instead of an empty map.
        if (eventMap.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, eventMap);
        }
    }

    @Override
    public void setDebugMode(boolean on) {
    }

    @Override
    public void profileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    @Override
    public void profileSignIn(String provider, String id) {
        MobclickAgent.onProfileSignIn(provider, id);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void setOpenGLContext(GL10 glContext) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String type) {
        // The type argument is not passed to UMGameAgent here or in failLevel.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String type) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // Unlike bonus, which passes source unchanged, pay remaps the source through
        // convertPayType first.
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String itemId, int number, double price, int source) {
        UMGameAgent.pay(cash, itemId, number, price, convertPayType(source));
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    /**
     * Maps 1..29 to 21..49 and 100..149 to 50..99; any other value becomes 1.
     */
    private static int convertPayType(int payType) {
        // For example, 5 becomes 25, 120 becomes 70, and 0 or 150 fall to 1.
        if (payType >= 1 && payType <= 29) {
            payType += 20;
        } else if (payType >= 100 && payType < 150) {
            payType = payType - 100 + 50;
        } else {
            payType = 1;
        }

        // This final bound keeps the returned value within 1..99.
        if (payType <= 0 || payType >= 100) {
            payType = 1;
        }

        return payType;
    }
}
