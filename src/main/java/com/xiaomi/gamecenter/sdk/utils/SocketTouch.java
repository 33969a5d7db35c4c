/*
 * Utility helpers for an SDK. They cover random numbers, a time offset read from ConfigStore, cent
 * formatting, digests and a random token slice, the signature hash and version code of an
 * installed package, and level and flag checks read through reflection. Every method first passes
 * its arguments and a numeric id to PatchProxy.proxy and returns the proxy's result whenever
 * isSupported is set, so the body below runs only otherwise. The level checks share one cached
 * level read by readLevel, compared against the two thresholds.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.wali.basetool.ConfigStore;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

import shield.text.text.codec.codec.NativeAdManager;
import shield.text.text.codec.codec.StringDecoder;

public class SocketTouch {
    /**
     * Holds -1 until readLevel parses a value; any negative value makes the next readLevel call
     * try reflection again.
     */
    private static int cachedLevel = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MIN_LEVEL_LONG = 6;
    private static final int MIN_LEVEL_SHORT = 4;

    /**
     * Returns a value from 1 to max inclusive, because nextInt(max) yields 0 to max-1 and one is
     * added. For example, randomOneTo(20) gives 1..20. A max of zero or less makes nextInt throw.
     */
    public static int randomOneTo(int max) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 1791, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return new Random().nextInt(max) + 1;
    }

    public static String elapsedSinceTimestamp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // If a value is stored under this key, it is subtracted from the current time; otherwise
        // the raw current time is returned. For example, a stored "500" at time 1000500 gives
        // "1000000". A non-numeric stored value makes Long.valueOf throw.
        String storedOffset = ConfigStore.getInstance().get(StringDecoder.decode(new byte[]{}, 219));
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (TextUtils.isEmpty(storedOffset)) {
            return String.valueOf(timeInMillis);
        }
        return String.valueOf(timeInMillis - Long.valueOf(storedOffset).longValue());
    }

    public static String formatCents(long cents) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(cents)}, null, changeQuickRedirect, true, 1792, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Integer division gives the whole units, so 1200 cents become "12". The remainder is
        // tested as a double, and any nonzero remainder, including a negative one such as -150,
        // switches to the format string applied to cents/100.0.
        String valueOf = String.valueOf(cents / 100);
        return cents % 100.0d != 0.0d ? String.format(NativeAdManager.decode(new byte[]{}, 60), Double.valueOf(((double) cents) / 100.0d)) : valueOf;
    }

    public static String shortDigest(String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 1801, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Base64 URL_SAFE output is cut to its first 16 characters. A null source or a
            // too-short encoding throws, and the generic catch turns that into "".
            return Base64.encodeToString(MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 238)).digest(source.getBytes()), Base64.URL_SAFE).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    public static String buildToken(String timestamp, String appId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{timestamp, appId}, null, changeQuickRedirect, true, 1790, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or empty inputs are replaced by "" so the concatenation below never contains
        // "null".
        if (TextUtils.isEmpty(timestamp)) {
            timestamp = "";
        }
        String str = appId;
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        String digest = MD5.digestString((timestamp + NativeAdManager.decode(new byte[]{}, 158) + str).getBytes());
        // Cuts a random slice out of the digest and appends its start and length
        int randomOneTo = randomOneTo(20);
        // The start is 1..20 and the length is 1..(digest length - start), so the slice always
        // ends inside the digest. With a 32-character digest and start 5, the length is 1..27. A
        // digest of 20 characters or fewer gives randomOneTo a bound of zero or less, and it
        // throws.
        int randomOneTo2 = randomOneTo(digest.length() - randomOneTo);
        String substring = digest.substring(randomOneTo, randomOneTo + randomOneTo2);
        // The token is a prefix, the slice, a marker, then the start and length joined by a
        // separator, so a reader can see which part of the digest was taken.
        return StringDecoder.decode(new byte[]{}, 136) + substring + StringDecoder.decode(new byte[]{}, 167) + (randomOneTo + NativeAdManager.decode(new byte[]{}, 2) + randomOneTo2);
    }

    private static String hmacOf(byte[] certificate) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{certificate}, null, changeQuickRedirect, true, 1787, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null certificate yields null rather than a hash.
        if (certificate == null) {
            return null;
        }
        // The certificate is hex-encoded, that hex text is MD5-hashed using the decoded charset,
        // and the digest is hex-encoded again.
        String sHA1 = HmacSHA1Encryption.toHex(certificate).toString();
        try {
            return HmacSHA1Encryption.toHex(MD5.digest(sHA1.getBytes(NativeAdManager.decode(new byte[]{}, 20)))).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasMinLevelAndFlag(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1793, new Class[]{Context.class}, Boolean.TYPE);
        // Both conditions must hold: a level of at least MIN_LEVEL_SHORT and a true flag. Because
        // of the short-circuit, the flag is read only when the level passes.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasMinLevelShort(context) && readBooleanFlag();
    }

    public static String[] packageSignatureInfo(Context context, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1786, new Class[]{Context.class, String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] strArr = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 64);
            if (packageInfo != null) {
                Signature[] signatureArr = packageInfo.signatures;
                // Only the first signature is hashed. The second element is the versionCode as
                // text.
                strArr = new String[]{hmacOf(signatureArr[0].toByteArray()), packageInfo.versionCode + ""};
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed leaves the result null, so callers must handle a
            // null array.
            e.printStackTrace();
        }
        return strArr;
    }

    public static String randomUuidMd5() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A fresh random UUID is hashed on every call, so results never repeat between calls.
        return MD5.hexDigest(UUID.randomUUID().toString().getBytes());
    }

    // Calls a static String method looked up by reflection
    private static String invokeStaticString(String hex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hex}, null, changeQuickRedirect, true, 1799, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        try {
            // Any reflection failure, whether a missing class or method, an access error or a
            // non-String result, falls through to the catch and returns "".
            return (String) Class.forName(NativeAdManager.decode(new byte[]{}, 173)).getMethod(StringDecoder.decode(new byte[]{}, 163), new Class[]{String.class}).invoke(null, new Object[]{hex});
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public static boolean hasMinLevelLong(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1795, new Class[]{Context.class}, Boolean.TYPE);
        // Uses the cached level, so a failed read (-1) makes this false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : readLevel() >= MIN_LEVEL_LONG;
    }

    public static boolean readBooleanFlag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Reads a static field through reflection. A missing class or field, or a value that
            // is not a Boolean, ends in the catch and returns false.
            Class cls = Class.forName(NativeAdManager.decode(new byte[]{}, 27));
            return ((Boolean) cls.getField(NativeAdManager.decode(new byte[]{}, 93)).get(cls)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkUidFlag(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1796, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The reflective call is attempted only when the level is at least MIN_LEVEL_LONG.
        if (!hasMinLevelLong(context)) {
            return false;
        }
        try {
            // The current process uid is passed to the looked-up static method. A non-Boolean
            // result counts as false, and any Throwable, including linkage errors, also yields
            // false.
            Object invoke = Class.forName(NativeAdManager.decode(new byte[]{}, 106)).getMethod(StringDecoder.decode(new byte[]{}, 92), new Class[]{Integer.TYPE}).invoke(null, new Object[]{Integer.valueOf(Process.myUid())});
            if (invoke instanceof Boolean) {
                return ((Boolean) invoke).booleanValue();
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    // Reads the level once by reflection and caches it
    private static int readLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The reflection runs only while the cache is negative. A successful parse sticks for the
        // life of the process, while a failure leaves -1, so every later call tries again.
        if (cachedLevel < 0) {
            try {
                Class cls = Class.forName(StringDecoder.decode(new byte[]{}, 105));
                // The looked-up static method takes two String arguments, and its String result is
                // parsed as an int. A non-numeric result throws NumberFormatException, which is
                // caught below.
                cachedLevel = Integer.parseInt((String) cls.getMethod(NativeAdManager.decode(new byte[]{}, 142), new Class[]{String.class, String.class}).invoke(cls, new Object[]{NativeAdManager.decode(new byte[]{}, 70), NativeAdManager.decode(new byte[]{}, 134)}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedLevel;
    }

    public static boolean hasPositiveLevel(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1797, new Class[]{Context.class}, Boolean.TYPE);
        // True only when a level was read and is above zero. An unread level of -1 gives false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : readLevel() > 0;
    }

    private static boolean hasMinLevelShort(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1794, new Class[]{Context.class}, Boolean.TYPE);
        // Same comparison as hasMinLevelLong, but with the lower threshold MIN_LEVEL_SHORT.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : readLevel() >= MIN_LEVEL_SHORT;
    }
}
