/*
 * Static helpers for the ad page: a signature over sorted request parameters, an integer read from
 * a bundled asset, a main-thread check, a device id taken from several stored sources, a check of
 * one stored preference, and conversion of a text AdConfig into a numeric AdSlot. The helpers
 * share no state, and each reads only what it needs from DeviceInfo, Prefs, the assets or its
 * argument.
 */
package app.cache.page.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.ads.view.slot.Logger2;
import app.ads.view.slot.util.DigestUtil;
import app.ads.view.slot.util.Prefs;
import app.cache.page.config.AdConfig;
import app.res.strings.codec.table.StringStore;
import app.res.strings.codec.table.StringTable;

public class PageUtils {
    // Joins the non-empty parameters in key order, appends the key from DeviceInfo and hashes the result.
    public static String sign(HashMap<String, String> hashMap) {
        StringBuffer stringBuffer = new StringBuffer();
        // Copying into a TreeMap puts the keys in natural String order, so the same parameters
        // give the same text whatever order the HashMap holds them in.
        for (Map.Entry<String, String> entry : new TreeMap<>(hashMap).entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                Object key = entry.getKey();
                // Entries with a null or empty value are skipped, and so is the one key equal to
                // this table string.
                if (!StringTable.get(new byte[0], 163).equals(key)) {
                    stringBuffer.append(entry.getKey());
                    stringBuffer.append(StringTable.get(new byte[0], 21));
                    stringBuffer.append(entry.getValue());
                    stringBuffer.append(StringTable.get(new byte[0], 204));
                }
            }
        }
        // The DeviceInfo sign key comes after all the pairs, and the digest is upper-cased before
        // it is returned.
        return DigestUtil.hash(stringBuffer.append(StringStore.get(new byte[0], 87)).append(DeviceInfo.getSignKey()).toString()).toUpperCase();
    }

    // Reads a number from a bundled asset file; 0 when the file is missing or empty.
    public static int readAssetInt(Context context) {
        String path = StringTable.get(new byte[0], 30) + File.separator + StringTable.get(new byte[0], 43);
        InputStream inputStream = null;
        String content = null;
        try {
            // A missing asset throws IOException, which leaves content null, and the method then
            // returns 0.
            inputStream = context.getAssets().open(path);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            content = new String(buffer, StringStore.get(new byte[0], 107));
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String contentMessage = StringTable.get(new byte[0], 198) + content;
        Logger2.run(StringStore.get(new byte[0], 154), contentMessage);
        // Empty content is caught here so that Integer.valueOf below never sees empty text.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        // Every occurrence of a table string is removed and the rest is trimmed, so text such as "
        // 42 " gives 42; any text that is still not numeric throws NumberFormatException.
        Integer value = Integer.valueOf(content.replace(StringTable.get(new byte[0], 3), "").trim());
        String valueMessage = StringTable.get(new byte[0], 186) + value;
        Logger2.run(StringStore.get(new byte[0], 221), valueMessage);
        return value;
    }

    public static boolean isMainThread() {
        // The ids of the main looper's thread and the current thread are compared, so the check
        // works from any thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    // Returns the first non-empty id from the DeviceInfo sources, or "".
    public static String getDeviceId() {
        // The first non-empty source wins, so each later source is read only when every earlier
        // one is null or empty.
        String persisted = DeviceInfo.readPersistedText();
        if (!TextUtils.isEmpty(persisted)) {
            return persisted;
        }
        String savedId = DeviceInfo.loadSavedId();
        if (!TextUtils.isEmpty(savedId)) {
            return savedId;
        }
        String storedId = DeviceInfo.readStoredDeviceId();
        if (!TextUtils.isEmpty(storedId)) {
            return storedId;
        }
        String uuid = DeviceInfo.getOrCreateUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return "";
    }

    // True when the stored setting is empty or equals the default value (case-insensitive).
    public static boolean isSettingEmptyOrDefault() {
        String setting = Prefs.getString(StringTable.get(new byte[0], 123), "");
        Logger2.run(StringTable.get(new byte[0], 71), StringTable.get(new byte[0], 185) + setting);
        // The stored value is lower-cased before it is compared with the table string, so a stored
        // value that differs only in letter case still counts as the default.
        return TextUtils.isEmpty(setting) || TextUtils.equals(StringStore.get(new byte[0], 197), setting.toLowerCase());
    }

    public static AdSlot createSlot(AdConfig config) {
        // A null config gives a null slot rather than an empty one.
        if (config == null) {
            return null;
        }
        AdSlot provider = new AdSlot();
        String width = config.getWidth();
        String height = config.getHeight();
        String mode = config.getMode();
        provider.setId(config.getId());
        // A null or empty width gives 0 and "320" gives 320; text that is not numeric throws
        // NumberFormatException.
        provider.setWidth(TextUtils.isEmpty(width) ? 0 : Integer.valueOf(width).intValue());
        provider.setHeight(TextUtils.isEmpty(height) ? 0 : Integer.valueOf(height).intValue());
        provider.setEnabled(config.isEnabled());
        // An empty mode gives -1, which keeps it apart from a mode that parses as 0.
        provider.setMode(TextUtils.isEmpty(mode) ? -1 : Integer.valueOf(mode).intValue());
        provider.setExtra(StringTable.get(new byte[0], 23));
        provider.setState(0);
        return provider;
    }
}
