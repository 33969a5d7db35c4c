/*
 * Deletes the rows for one key from the local database through the owner's helper. The key is
 * bound as a where argument, and any exception is printed rather than thrown.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import protect.strings.strings.codec.codec.NativeAdManager;

public class RefreshTask implements Runnable {
    public final ConfigManager owner;
    public final String key;

    public RefreshTask(ConfigManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager.getDbHelper(owner).getWritableDatabase();
            String recordKey = NativeAdManager.decode(new byte[]{}, 176);
            String tableName = NativeAdManager.decode(new byte[]{}, 176);
            String whereClause = recordKey;
            // If no row matches the key, the delete removes nothing and no error is raised.
            db.delete(tableName, whereClause, new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
