/*
 * Forwards named analytics events to the AnalyticsTracker singleton, always passing the
 * application from ContextHolder as the context. reportDeviceInfo sends a bare event, except for
 * one matching name, which gets four config values attached through ConfigReader. reportEvent
 * first turns any map into string values, while trackEvent passes a ready string map straight
 * through. Each reporting method catches every Throwable and only prints it, so a failed report
 * never reaches the caller.
 */
package com.milevio;

import android.text.TextUtils;

import com.jdt.analytics.AnalyticsTracker;
import com.zennolia.ConfigReader;

import java.util.HashMap;
import java.util.Map;

import app.sdk.base.runtime.context.ContextHolder;
import Strings.text.codec.internal.decoder.NativeAdManager;
import Strings.text.codec.internal.decoder.StringDecoder;

public final class StatsReporter {
    private static boolean enabled;

    private StatsReporter() {
    }

    public static void touch() {
        boolean z = enabled;
    }

    public static void reportDeviceInfo(String str) {
        try {
            // One specific event name is sent together with a set of config values.
            if (TextUtils.equals(str, StringDecoder.mode(new byte[0], 77))) {
                // Each parameter key is paired with the value ConfigReader returns for a separate
                // config name, and both strings come from mode lookups.
                HashMap hashMap = new HashMap();
                hashMap.put(NativeAdManager.mode(new byte[]{}, 186), ConfigReader.getConfigValue(StringDecoder.mode(new byte[0], 250)));
                hashMap.put(NativeAdManager.mode(new byte[]{}, 184), ConfigReader.getConfigValue(StringDecoder.mode(new byte[0], 129)));
                hashMap.put(NativeAdManager.mode(new byte[]{}, 182), ConfigReader.getConfigValue(StringDecoder.mode(new byte[0], 149)));
                hashMap.put(NativeAdManager.mode(new byte[]{}, 81), ConfigReader.getConfigValue(NativeAdManager.mode(new byte[0], 34)));
                AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getApplication(), str, hashMap);
                return;
            }
            // Any other event name is sent with no parameters at all.
            AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getApplication(), str);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportEvent(String str, Map<String, ?> map) {
        try {
            // A fresh map is built so that a null input still sends the event, just with no
            // parameters.
            HashMap hashMap = new HashMap();
            if (map != null) {
                for (String str2 : map.keySet()) {
                    // Concatenating with "" gives each value's string form, so an Integer 3
                    // becomes "3" and a null value becomes the text "null".
                    hashMap.put(str2, map.get(str2) + "");
                }
            }
            AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getApplication(), str, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void trackEvent(String str, HashMap<String, String> hashMap) {
        try {
            AnalyticsTracker.getInstance().event(ContextHolder.getInstance().getApplication(), str, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
