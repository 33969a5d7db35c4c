/*
 * Static helpers that read device facts: screen size, telephony ids, the Android id, a local IP
 * address and the MAC address of its interface. Notch checks are handed to NotchHelper. The
 * telephony readers act only on API 28 or lower with the permission granted, and return an empty
 * string otherwise. getMacAddress builds on getLocalIpAddress.
 */
package app.ads.view.slot.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.ads.view.slot.notch.NotchHelper;
import app.common.codec.text.strings.CharDecoder;
import app.common.codec.text.strings.TextDecoder;

public final class DeviceUtils {


    /**
     * An activity gives its visible display frame, which leaves out areas such as system bars. Any
     * other context gives the default display's full metrics, and a missing window manager leaves
     * 0x0.
     */
    public static ScreenSize getScreenSize(Context context) {
        ScreenSize screenSize = new ScreenSize(0, 0);
        if (context instanceof Activity) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            screenSize = new ScreenSize(frame.width(), frame.height());
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 229));
            if (wm != null) {
                final DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                screenSize = new ScreenSize(metrics.widthPixels, metrics.heightPixels);
            }
        }
        return screenSize;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String adId = "";
        // Above API 28 (P), or without the permission, the result stays the empty string.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, CharDecoder.decode(new byte[]{}, 0xb)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(CharDecoder.decode(new byte[]{}, 0xc1));
                    if (tm.getDeviceId() != null) {
                        adId = tm.getDeviceId();
                    }
                    // 版本判断
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (tm.getDeviceId() != null) {
                            adId = tm.getDeviceId();
                        }
                    } else {
                        // From API 26 (O) the IMEI replaces the earlier id, else the MEID does,
                        // which can make the result null.
                        if (tm.getImei() != null) {
                            adId = tm.getImei();
                        } else {
                            adId = tm.getMeid();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }


        return adId;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Reads the secure setting under the given key; Settings.Secure.getString gives null when
        // the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), TextDecoder.decode(new byte[]{},0xe8));
    }

    public static InetAddress getLocalIpAddress() {
        InetAddress inetAddress = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                for (; enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress0 = enumIpAddr.nextElement();
                    // The first non-loopback address whose text lacks the given marker is kept. A
                    // miss resets the result, so only a match survives the loop.
                    if (!inetAddress0.isLoopbackAddress() && !inetAddress0.getHostAddress().contains(CharDecoder.decode(new byte[]{},0xd7))) {
                        inetAddress = inetAddress0;
                        break;
                    } else {
                        inetAddress = null;
                    }
                }

                if (inetAddress != null) {
                    break;
                }
            }
        } catch (SocketException ex) {
            // The only SocketException comes from listing the interfaces, before any match, so the
            // result is then null.
            ex.printStackTrace();
        }
        return inetAddress;
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, TextDecoder.decode(new byte[]{},0x52)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(CharDecoder.decode(new byte[]{},0x11));
                    if (tm.getSubscriberId() != null) {
                        subscriberId = tm.getSubscriberId();
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }

        return subscriberId;
    }

    /**
     * Only the permission is checked: one of two fixed strings is returned, and no id is read.
     */
    public static String getSubscriberIdOrDefault(Context context) {
        if (PhonePermission.hasPermission(context)) {
            return CharDecoder.decode(new byte[]{},0x1d);
        }
        return TextDecoder.decode(new byte[]{},0xa8);
    }


    public static String getMacAddress() {
        String macAddress = CharDecoder.decode(new byte[]{},0xf9);
        try {
            // A null local address or a null hardware address throws here, and the catch keeps the
            // default string.
            byte[] address = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < address.length; i++) {
                if (i != 0) {
                    builder.append(':');
                }
                String s = Integer.toHexString(address[i] & 0xFF);
                // Single hex digits get a leading zero, so bytes 0x0A and 0xFF give "0A:FF" after
                // upper-casing.
                builder.append(s.length() == 1 ? 0 + s : s);
            }
            macAddress = builder.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macAddress;
    }


    /**
     * Reflective failures from NotchHelper propagate to the caller.
     */
    public static boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return NotchHelper.hasNotch(activity);
    }

    public static Rect getWindowVisibleRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return NotchHelper.getSafeArea(activity);
    }
}
