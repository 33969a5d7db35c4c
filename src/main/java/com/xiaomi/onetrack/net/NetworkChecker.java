/*
 * Reports device connectivity from ConnectivityManager's active NetworkInfo. isNetworkConnected
 * takes its context from AppInfo and returns false when there is no context, no active network or
 * an exception. getNetType takes an explicit context and maps the active network's type and mobile
 * subtype onto OneTrack.NetType, falling back to UNKNOWN.
 */
package com.xiaomi.onetrack.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.core.core.NativeAdManager.NativeAdManager.NativeAdManager;
import stringguard.core.core.NativeAdManager.NativeAdManager.StringDecoder;

public class NetworkChecker {
    private static final String nullTag = null;

    /**
     * Subtype value 19 is matched as 4G alongside LTE, and it is declared here as a plain int
     * instead of being taken from TelephonyManager.
     */
    private static final int NETWORK_TYPE_LTE_CA = 19;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppInfo.getContext();
        if (context != null) {
            try {
                // If the cast fails or the service is null, the resulting exception is caught
                // below and the method returns false.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NativeAdManager.decode(new byte[]{}, 117));
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    // A network that is still connecting counts as connected here, unlike
                    // getNetType, which requires isConnected.
                    return info.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 145));
            }
        }
        return false;
    }

    /**
     * 获取当前设备的网络连接类型
     *
     * @param context Context
     * @return 网络连接类型
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 221)));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is only connecting yields NOT_CONNECTED here.
            if (networkInfo == null || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are grouped by generation: HSPAP falls in the 3G group and NR
                // returns MOBILE_5G. Any subtype not listed, including NETWORK_TYPE_UNKNOWN, gives
                // UNKNOWN.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN is counted as 4G together with LTE and subtype 19.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    case NETWORK_TYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            }
            // Ethernet is checked only after WiFi and mobile, so other transport types such as
            // Bluetooth fall through to UNKNOWN.
            if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            // A null context or any failure while querying is logged as an error and ends in the
            // UNKNOWN return below.
            Logger2.error(StringDecoder.decode(new byte[]{}, 109), NativeAdManager.decode(new byte[]{}, 48), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
