/*
 * Supplies the device OAID through a lazily created singleton that caches the first non-empty
 * value. getOaid runs under the instance lock and tries DeviceIdUtil when DeviceInfoUtil reports
 * support, and otherwise ServiceOaidHelper and then SettingsOaidHelper. Each lookup that reaches
 * these sources counts toward a limit of three. After that limit, the cached value, possibly
 * empty, is returned without another lookup.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceIdUtil;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceStateUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.helpers.ServiceOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SettingsOaidHelper;

import stringguard.core.core.NativeAdManager.NativeAdManager.StringDecoder;

public class OaidProvider {
    private static final String TAG = "";
    private static volatile OaidProvider instance;

    private volatile boolean isInitialized = false;

    private volatile String oaid = "";

    private final int maxRetryCount = 3;

    private volatile int retryCount = 0;


    public static OaidProvider getInstance() {
        // Uses double-checked locking, and the volatile field makes other threads see a fully
        // built instance.
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已达到最大获取次数
     *
     * @return boolean
     */
    private boolean isRetryExhausted() {
        return retryCount >= maxRetryCount;
    }

    /**
     * 用于获取指定上下文的OAID。
     *
     * @param context Context
     * @return OAID
     */
    public String getOaid(Context context) {
        synchronized (this) {
            // When restricted, the call throws if debug logging is enabled and otherwise logs a
            // warning and returns an empty string. Neither the cache nor the count changes.
            if (DeviceStateUtil.isRestricted()) {
                if (Logger2.debugEnabled) {
                    throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 104));
                } else {
                    Logger2.warn(TAG, StringDecoder.decode(new byte[]{}, 219));
                }
                return "";
            }

            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }

            // Three calls that all find nothing raise retryCount to 3, so the fourth call returns
            // "" straight from this check.
            if (this.isRetryExhausted()) {
                Logger2.debug(TAG, StringDecoder.decode(new byte[]{}, 170));
                return oaid;
            }

            if (DeviceInfoUtil.isSupported()) {
                // The result is stored even if it is empty, and on this path no other source is
                // tried.
                oaid = DeviceIdUtil.getOaid(context);
                retryCount++;
                return oaid;
            }

            ServiceOaidHelper serviceOaidHelper = new ServiceOaidHelper();
            String oaid = serviceOaidHelper.getOaid(context);
            if (oaid != null && !oaid.equals("")) {
                this.oaid = oaid;
                retryCount++;
                return oaid;
            }
            SettingsOaidHelper settingsOaidHelper = new SettingsOaidHelper();
            String settingOaid = settingsOaidHelper.getOaid(context);
            if (settingOaid != null && !settingOaid.equals("")) {
                this.oaid = settingOaid;
                retryCount++;
                return settingOaid;
            }

            //记录一次未成功的获取
            retryCount++;
            return this.oaid;
        }
    }
}
