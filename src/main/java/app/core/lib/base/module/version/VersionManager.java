/*
 * Reads the installed app's version code and name from the package manager and caches them in
 * static fields. init stores the current pair through JsonUtil. needsUpdate compares the current
 * pair with the stored one and returns false only when both match. Each path calls getVersionCode
 * before it reads versionName, because that call is what fills the name.
 */
package app.core.lib.base.module.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.core.lib.base.util.JsonUtil;
import app.support.text.codec.impl.StringDecoder;
import app.support.text.codec.impl.TextDecoder;

//版本信息的保存与比对
public class VersionManager {

    /**
     * -1 means the code has not been loaded yet, so getVersionCode asks the package manager only
     * while the field holds -1.
     */
    public static long versionCode = -1;
    public static String versionName = "";

    public static void init(Context context) {
        long version = getVersionCode(context);  //版本号
        JsonUtil.putLong(StringDecoder.decode(new byte[]{}, 0x70 ), "", version);
        String name = versionName; //版本名称 String
        JsonUtil.putString(TextDecoder.decode(new byte[]{}, 0x0c ), "", name);
    }

    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists from API 28 (P) on; older releases only offer the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A failed lookup resets the code to -1, so the next call queries again instead of
                // caching the failure; versionName keeps whatever it held before.
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static boolean needsUpdate(Context context) {
        // Starts true, so a missing stored entry or a mismatch in either code or name reports that
        // an update is needed.
        boolean needsUpdate = true;
        // 判断是否有存储
        if (JsonUtil.contains(TextDecoder.decode(new byte[]{}, 0xdd ), "")) {
            // 判断是否保存过版本信息
            if(JsonUtil.contains(TextDecoder.decode(new byte[]{}, 0x1f ), "")) {
                long version = getVersionCode(context);
                //获取本地存储的版本号
                long localVersion = JsonUtil.getLong(StringDecoder.decode(new byte[]{}, 0x74 ), "", -1);
                //获取本地存储的版本name
                String localVersionName = JsonUtil.getString(TextDecoder.decode(new byte[]{}, 0x0c ), "", "");
                if (version == localVersion && versionName.equals(localVersionName)) {
                    needsUpdate = false;
                }
            }
        }
        return needsUpdate;
    }
}
