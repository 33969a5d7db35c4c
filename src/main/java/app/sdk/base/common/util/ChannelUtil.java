/*
 * Looks up a manifest meta-data value by key and returns it as text, or an empty string when the
 * key is absent or the package can't be found.
 */
package app.sdk.base.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Reads a channel value from the application's manifest meta-data. */
public class ChannelUtil {

    public static String getAppChannel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf gives the text form of non-string meta-data, such as a number.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }
}
