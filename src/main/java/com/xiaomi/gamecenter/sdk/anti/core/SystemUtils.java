/*
 * Provides static helpers that read the platform SDK level by reflection, format a millisecond
 * duration as hours and minutes, call a reflected static method with the process uid, and check
 * network connectivity. Each public method first calls PatchProxy.a and returns the result's b
 * value when its a flag is set. The SDK level is cached in cachedSdkVersion after the first
 * successful read, and isAppOpsAllowed makes its reflective call only when that level is at least
 * 6.
 */
package com.xiaomi.gamecenter.sdk.anti.core;

import android.content.Context;
import android.net.ConnectivityManager;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Locale;

import textguard.strings.strings.codec.codec.NativeAdManager;
import textguard.strings.strings.codec.codec.StringDecoder;

public class SystemUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int LEGACY_SDK_LEVEL = 4;
    private static final int MARSHMALLOW_SDK_LEVEL = 6;
    /**
     * -1 means the level has not been read yet. It stays -1 after a failed read, so every later
     * call retries and the level check yields false.
     */
    private static int cachedSdkVersion = -1;

    private static int readSdkVersion() {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[0], (Object) null, changeQuickRedirect, true, 416, new Class[0], Integer.TYPE);
        if (patchProxyResult.a) {
            return ((Integer) patchProxyResult.b).intValue();
        }
        if (cachedSdkVersion < 0) {
            try {
                Class cls = Class.forName(StringDecoder.decode(new byte[]{}, 103));
                // The reflected method is invoked statically with two String arguments and its
                // String result is parsed. Any failure along the way, including a bad number, is
                // caught and only printed.
                cachedSdkVersion = Integer.parseInt((String) cls.getMethod(StringDecoder.decode(new byte[]{}, 197), new Class[]{String.class, String.class}).invoke(cls, new Object[]{NativeAdManager.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 125)}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedSdkVersion;
    }

    public static String formatDuration(long duration) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{new Long(duration)}, (Object) null, changeQuickRedirect, true, 420, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.a) {
            return (String) patchProxyResult.b;
        }
        // Integer division truncates. For example, 7,500,000 ms gives 125 minutes, which is passed
        // to the format as 2 hours and 5 minutes.
        long totalMinutes = (duration / 1000) / 60;
        return String.format(Locale.getDefault(), StringDecoder.decode(new byte[]{}, 196), new Object[]{Integer.valueOf((int) (totalMinutes / 60)), Integer.valueOf((int) (totalMinutes % 60))});
    }

    public static boolean isMarshmallowOrLater(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, (Object) null, changeQuickRedirect, true, 417, new Class[]{Context.class}, Boolean.TYPE);
        // A level that could not be read stays at -1, which is below 6, so the check returns
        // false.
        return patchProxyResult.a ? ((Boolean) patchProxyResult.b).booleanValue() : readSdkVersion() >= MARSHMALLOW_SDK_LEVEL;
    }

    public static boolean isAppOpsAllowed(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, (Object) null, changeQuickRedirect, true, 418, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.a) {
            return ((Boolean) patchProxyResult.b).booleanValue();
        }
        if (isMarshmallowOrLater(context)) {
            try {
                int uid = android.os.Process.myUid();
                Class cls = Class.forName(NativeAdManager.decode(new byte[]{}, 107));
                // The uid is passed as a primitive int argument, matching the Integer.TYPE
                // parameter looked up on the same line.
                Object invoke = cls.getMethod(StringDecoder.decode(new byte[]{}, 67), new Class[]{Integer.TYPE}).invoke(cls, new Object[]{Integer.valueOf(uid)});
                // A null or non-Boolean result falls through to false, as do all thrown errors
                // after they are printed.
                if (invoke instanceof Boolean) {
                    return ((Boolean) invoke).booleanValue();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[]{context}, (Object) null, changeQuickRedirect, true, 419, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResult.a) {
            return ((Boolean) patchProxyResult.b).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 22));
        // With no active network the method returns false; otherwise it returns that network's
        // isConnected() value.
        if (connectivityManager.getActiveNetworkInfo() == null) {
            return false;
        }
        if (connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }
}
