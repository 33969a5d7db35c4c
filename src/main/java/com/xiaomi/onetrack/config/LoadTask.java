/*
 * Reads one configuration record by key from the local database and turns the first matching row
 * into a ConfigEntry. The query goes through the owner's database helper, the stored params text
 * is parsed as JSON, and extra is derived from it by ConfigManager. A query or parse failure is
 * logged and yields null, as does a key with no row, and the cursor is closed on every path.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import protect.strings.strings.codec.codec.NativeAdManager;
import protect.strings.strings.codec.codec.StringDecoder;

public class LoadTask implements Callable {
    public final ConfigManager owner;
    public final String key;

    public LoadTask(ConfigManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public ConfigEntry queryRecord() throws Exception {
        Cursor cursor = null;
        ConfigEntry record = null;
        boolean failed = false;
        try {
            try {
                String selection = StringDecoder.decode(new byte[]{}, 155);
                String tableName = StringDecoder.decode(new byte[]{}, 168);
                String[] selectionArgs = {key};
                // A null column list selects every column, and the key is bound as a selection
                // argument rather than placed in the SQL text.
                cursor = ConfigManager.getDbHelper(owner).getWritableDatabase().query(tableName, null, selection, selectionArgs, null, null, null);
                int keyIndex = cursor.getColumnIndex(NativeAdManager.decode(new byte[]{}, 22));
                int paramsIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 87));
                int typeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 188));
                int timeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 230));
                // Only the first row is read, and any further rows for the same key are ignored.
                if (cursor.moveToNext()) {
                    record = new ConfigEntry();
                    record.key = cursor.getString(keyIndex);
                    String paramsStr = cursor.getString(paramsIndex);
                    // Null or empty params text leaves params null, which is then what readPercent
                    // receives.
                    if (!TextUtils.isEmpty(paramsStr)) {
                        record.params = new JSONObject(paramsStr);
                    }
                    record.extra = ConfigManager.readPercent(record.params);
                    record.type = cursor.getString(typeIndex);
                    record.time = cursor.getLong(timeIndex);
                }
            } catch (Exception e) {
                // A record may already be half built here, and this flag makes the code below
                // discard it and return null.
                failed = true;
                Logger2.log(StringDecoder.decode(new byte[]{}, 32), e.getMessage());
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(NativeAdManager.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 237));
                }
            }
            throw t;
        }
        // Each exit path closes the cursor and logs its own message if closing fails.
        if (cursor == null) {
            // A null cursor means the query itself threw, so there is nothing to close.
            return null;
        }
        if (failed) {
            try {
                cursor.close();
            } catch (Exception e2) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 130));
            }
            return null;
        }
        if (record == null) {
            try {
                cursor.close();
            } catch (Exception e2) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 1), NativeAdManager.decode(new byte[]{}, 66));
            }
            return null;
        }
        try {
            cursor.close();
        } catch (Exception e2) {
            Logger2.log(NativeAdManager.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 173));
        }
        return record;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
