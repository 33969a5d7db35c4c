/*
 * Combines the checks made before sending. The first two config values must be set and the device
 * flag for this tag must be off, and a network must be connected. It also looks up the wait for a
 * level in the remote interval map and keeps a shared empty-store flag.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.config2.OneTrackConfig;
import com.xiaomi.onetrack.net.NetworkChecker;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger2;

import protect.strings.strings.codec.codec.NativeAdManager;
import protect.strings.strings.codec.codec.StringDecoder;

public class IntervalUtil {
    private static volatile boolean storeEmpty = false;
    private static volatile boolean ready = true;
    private static String tag = NativeAdManager.decode(new byte[]{}, 39);

    public static boolean canUpload() {
        boolean valid = false;
        try {
            String[] ids = OneTrackConfig.getInstance().getConfigValues();
            // Both of the first two values must be non-empty, and an array shorter than two
            // throws, which the catch turns into false.
            boolean configValid = (TextUtils.isEmpty(ids[0]) || TextUtils.isEmpty(ids[1])) ? false : true;
            boolean blocked = DeviceInfoUtil.isDisabled(tag);
            if (configValid && !blocked) {
                valid = true;
            }
        } catch (Exception e) {
            Logger2.log(tag, StringDecoder.decode(new byte[]{}, 143), e);
        }
        return valid;
    }

    /**
     * The getter and the setter both lock the class, so a read never overlaps a write.
     */
    public static synchronized boolean isStoreEmpty() {
        return storeEmpty;
    }

    public static boolean isAvailable() {
        return NetworkChecker.isNetworkConnected();
    }

    /**
     * Verbose logging forces a zero wait. Otherwise level L reads key L+1, and a missing key
     * unboxes null and throws, so level 0 with no entry for 1 returns 60000.
     */
    public static int getInterval(int level) {
        if (Logger2.VERBOSE) {
            Logger2.log(tag, NativeAdManager.decode(new byte[]{}, 14));
            return 0;
        }
        int interval = 60000;
        try {
            interval = RemoteConfigManager.getIntervalMap().get(level + 1);
        } catch (Exception e) {
        }
        Logger2.log(tag, NativeAdManager.decode(new byte[]{}, 244) + interval);
        return interval;
    }

    public static synchronized void setStoreEmpty(boolean empty) {
        storeEmpty = empty;
    }
}
