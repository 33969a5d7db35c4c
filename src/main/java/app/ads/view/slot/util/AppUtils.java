/*
 * Static Android helpers for the ad view code. They look up resources and manifest meta-data by
 * name, switch an activity's window to immersive full screen, divide doubles with decimal
 * rounding, test the screen size class and label the active network connection. The methods share
 * no state, and each reads what it needs from the Context passed in. Several return 0 or an empty
 * string instead of throwing when the context is null or a lookup fails.
 */
package app.ads.view.slot.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import app.core.text.codec.decode.ExtraStringDecoder;
import app.core.text.codec.decode.StringDecoder;

public final class AppUtils {
    /**
     * Resolves a resource id by name and type inside this app's own package through its Resources.
     * Returns 0 for a null context or when the package cannot be found. getIdentifier also gives 0
     * for an unknown name, so callers must treat 0 as not found.
     */
    public static int getResId(Context context, String str, String str2) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(str, str2, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * On API 19 and up, hides the status and navigation bars in sticky immersive mode, so a swipe
     * shows the bars only briefly. The LAYOUT flags lay the content out as if the bars were
     * absent, so it does not jump when they hide or show. Older versions are left unchanged, and
     * the activity must not be null.
     */
    public static void hideSystemUi(Activity activity) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                            View.SYSTEM_UI_FLAG_FULLSCREEN|
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

        }
    }


    /**
     * Reads one manifest meta-data value as text; the string concatenation turns an int, boolean
     * or string value into its string form. Returns an empty string when the key is absent or on
     * any error, including a missing meta-data bundle, whose null get is caught here.
     */
    public static String getMetaData(Context context, String str) {
        String str2 = "";
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle.get(str) != null) {
                str2 = str2 + bundle.get(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    /**
     * Both operands go through BigDecimal built from Double.toString and are rounded half-up to i
     * decimal places. For example, divide(10, 3, 2) gives 3.33 and divide(2, 3, 2) gives 0.67. A
     * zero divisor throws ArithmeticException.
     */
    public static double divide(double d, double d2, int i) {
        return new BigDecimal(Double.toString(d)).divide(new BigDecimal(Double.toString(d2)), i, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The masked screenLayout size values rise with screen size, so this is true for the large and
     * xlarge size classes.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns an empty string for a null context or when nothing is connected or connecting. A
     * type name equal to the decoded name gets one label. Otherwise the mobile subtype picks the
     * label, and subtypes not listed fall back to that same first label.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 100))).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                if (activeNetworkInfo.getTypeName().toLowerCase().equals(ExtraStringDecoder.decode(new byte[]{}, 198))) {
                    return ExtraStringDecoder.decode(new byte[]{}, 69);
                }
                String networkType = ExtraStringDecoder.decode(new byte[]{}, 69);
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return ExtraStringDecoder.decode(new byte[]{}, 102);
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return StringDecoder.decode(new byte[]{}, 125);
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return StringDecoder.decode(new byte[]{}, 140);
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return ExtraStringDecoder.decode(new byte[]{}, 5);
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return ExtraStringDecoder.decode(new byte[]{}, 103);
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return ExtraStringDecoder.decode(new byte[]{}, 215);
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return StringDecoder.decode(new byte[]{}, 57);
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return ExtraStringDecoder.decode(new byte[]{}, 77);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return StringDecoder.decode(new byte[]{}, 216);
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return ExtraStringDecoder.decode(new byte[]{}, 38);
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return ExtraStringDecoder.decode(new byte[]{}, 70);
                    default:
                        return networkType;
                }
            }
        }
        return "";
    }


    /**
     * Looks up a resource by a decoded name and type through getResId; gives 0 for a null context
     * or when nothing matches.
     */
    public static int getIconResId(Context context) {
        if (context != null) {
            return getResId(context, StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 94));
        }
        return 0;
    }

}
