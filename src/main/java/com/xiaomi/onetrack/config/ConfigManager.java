/*
 * Keeps one in-memory configuration entry per category, loads entries through background tasks,
 * and writes batches of entries to a SQLite database. Readers such as getInt and getConfig look up
 * the category in configs. They call loadConfig when the category is missing or its dirty flag is
 * true; loadConfig waits up to five seconds for a LoadTask result, stores it and clears the flag.
 * saveAsync hands a copy of the list to a SaveTask, which reaches persist through saveList.
 * persist upserts each entry and marks its key dirty, so the next read loads it again. refresh
 * runs a RefreshTask and then drops the cached entry and its flag.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.thread.TaskExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringCipher;

public class ConfigManager {

    private static final String logTag = null;

    /**
     * Fallback that readPercent returns when the field is absent, out of range or unreadable.
     */
    private static final int DEFAULT_LIMIT = 100;

    private DatabaseHelper dbHelper;
    /**
     * Cache keyed by category. Only loadConfig puts entries here, and only non-null ones; refresh
     * removes them.
     */
    private ConcurrentHashMap<String, ConfigEntry> configs = new ConcurrentHashMap();

    /**
     * True means the cached entry for that category is stale because persist wrote its key. A
     * category with no flag but a cached entry counts as fresh.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<String, Boolean>();

    private ConfigManager() {
        // Needs AppInfo's context to be ready before the first getInstance call, because the
        // shared instance is built then.
        this.dbHelper = new DatabaseHelper(AppInfo.getContext());
    }

    /**
     * The SaveTask argument is not used; InstanceHolder passes null.
     */
    public ConfigManager(SaveTask saveTask) {
        this();
    }

    /**
     * Reads an int field, with 100 as the default when it is absent. Any value outside 0..100,
     * such as 150 or -1, also yields 100, while 0 and 100 themselves pass through. An exception is
     * logged and also gives 100.
     */
    static int readPercent(JSONObject json) {
        try {

            int p = json.optInt(StringCipher.decode(new byte[] {}, 211), DEFAULT_LIMIT);
            if (p >= 0 && p <= 100) {
                return p;
            }
        } catch (Exception e) {
            Logger2.info(StringDecoder.decode(new byte[] {}, 11), StringDecoder.decode(new byte[] {}, 220) + e.getMessage());
        }
        return DEFAULT_LIMIT;
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The list is copied, so changes the caller makes afterwards do not reach the save. The call
     * returns before the write, so reads made right away may still see the old cached entry.
     */
    public void saveAsync(List<ConfigEntry> list) {

        TaskExecutor.submit(new SaveTask(this, new ArrayList<>(list)));
    }

    /**
     * Blocks the caller until the RefreshTask finishes, with no time limit, unlike loadConfig. The
     * cache entry and flag are removed only if the task completes without throwing, so the next
     * read reloads the category.
     */
    public void refresh(String category) {

        RefreshTask t = new RefreshTask(this, category);
        FutureTask ft = new FutureTask(t, null);
        TaskExecutor.submit(ft);
        try {
            ft.get();
            this.configs.remove(category);
            this.dirtyFlags.remove(category);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns defaultValue when the item is not found, or when the key is missing or not
     * convertible: JSONObject.getBoolean throws in those cases, and the catch handles it. The
     * typed getters below share this pattern.
     */
    public boolean getBoolean(String category, String configid, String key, boolean defaultValue) {
        try {
            JSONObject config = findItem(category, configid);
            if (config == null) {

                Logger2.info(StringCipher.decode(new byte[] {}, 127), StringDecoder.decode(new byte[] {}, 147));
                return defaultValue;
            } else {

                return config.getBoolean(key);
            }
        } catch (Exception e) {
            Logger2.error(StringCipher.decode(new byte[] {}, 26), StringCipher.decode(new byte[] {}, 86) + e.toString());
            return defaultValue;
        }
    }

    /**
     * JSONObject.getString turns a non-string value into text, so a stored number 5 comes back as
     * "5".
     */
    public String getString(String category, String configid, String key, String defaultValue) {
        try {
            JSONObject config = findItem(category, configid);

            if (config == null) {

                Logger2.info(StringCipher.decode(new byte[] {}, 187), StringDecoder.decode(new byte[] {}, 161));
                return defaultValue;
            } else {

                return config.getString(key);
            }
        } catch (Exception e) {

            Logger2.error(StringCipher.decode(new byte[] {}, 111), StringCipher.decode(new byte[] {}, 52) + e.toString());
            return defaultValue;
        }
    }

    /**
     * JSONObject.getInt converts numbers and numeric strings and truncates them, so 2.9 or "2.9"
     * gives 2.
     */
    public int getInt(String category, String configid, String key, int defaultValue) {
        try {
            JSONObject config = findItem(category, configid);

            if (config == null) {

                Logger2.info(StringCipher.decode(new byte[] {}, 66), StringCipher.decode(new byte[] {}, 106));
                return defaultValue;
            } else {

                return config.getInt(key);
            }
        } catch (Exception e) {
            Logger2.error(StringCipher.decode(new byte[] {}, 3), StringCipher.decode(new byte[] {}, 29) + e.toString());
            return defaultValue;
        }
    }

    public double getDouble(String category, String configid, String key, double defaultValue) {
        try {
            JSONObject config = findItem(category, configid);

            if (config == null) {

                Logger2.info(StringDecoder.decode(new byte[] {}, 107), StringDecoder.decode(new byte[] {}, 137));
                return defaultValue;
            }

            return config.getDouble(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[] {}, 137), StringCipher.decode(new byte[] {}, 176) + e.toString());
            return defaultValue;
        }
    }

    /**
     * As with getInt, a double such as 7.8 is truncated to 7.
     */
    public long getLong(String category, String configid, String key, long defaultValue) {
        try {
            JSONObject config = findItem(category, configid);
            if (config == null) {

                Logger2.info(StringCipher.decode(new byte[] {}, 182), StringCipher.decode(new byte[] {}, 46));
                return defaultValue;
            }

            return config.getLong(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[] {}, 175), StringDecoder.decode(new byte[] {}, 138) + e.toString());
            return defaultValue;
        }
    }

    /**
     * An empty category or configid gives null without loading anything. Otherwise it makes sure
     * the category is cached and fresh, then scans an array inside params for the item whose id
     * field equals configid. With duplicate ids, the first match wins.
     */
    private JSONObject findItem(String category, String configid) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(configid)) {
            try {

                // Same staleness test as getConfig: reload when the category is missing or flagged
                // dirty.
                if (this.configs.get(category) == null || (this.dirtyFlags.containsKey(category) && this.dirtyFlags.get(category).booleanValue())) {

                    loadConfig(category);
                }

                ConfigEntry config = this.configs.get(category);
                if (!(config == null || config.params == null)) {
                    JSONArray itemsets = config.params.optJSONArray(StringCipher.decode(new byte[] {}, 231));
                    if (itemsets != null) {
                        for (int i = 0; i < itemsets.length(); i++) {
                            JSONObject item = itemsets.getJSONObject(i);
                            if (TextUtils.equals(configid, item.optString(StringDecoder.decode(new byte[] {}, 145)))) {

                                if (Logger2.DEBUG) {
                                    Logger2.info(StringDecoder.decode(new byte[] {}, 122), new StringBuilder().append(StringCipher.decode(new byte[] {}, 135)).append(item != null ? item.toString() : "").toString());
                                }
                                return item;
                            }
                        }
                        // The array exists but no item matched; a missing array or null params
                        // falls through to the null below.
                        return null;
                    }
                }
            } catch (Exception e) {

                Log.e(StringCipher.decode(new byte[] {}, 148), StringDecoder.decode(new byte[] {}, 87) + e.toString());
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the entry's type field, or an empty string when the category has no entry.
     */
    public String getText(String category) {
        ConfigEntry config = getConfig(category);
        return config != null ? config.type : "";
    }

    public String getJsonString(String category) {
        ConfigEntry config = getConfig(category);
        // optString gives an empty string when the field is absent.
        return (config == null || config.params == null) ? "" : config.params.optString(StringCipher.decode(new byte[] {}, 140));
    }

    public int getJsonInt(String category) {
        ConfigEntry config = getConfig(category);
        if (config == null || config.params == null) {
            return 0;
        }
        // optInt returns 0 when the field is absent or not numeric.
        return config.params.optInt(StringDecoder.decode(new byte[] {}, 118));
    }

    /**
     * Reads an int field from the item named durationName. An empty category, a failed load or an
     * exception gives 100.
     */
    public long getDuration(String category, String durationName) {
        if (TextUtils.isEmpty(category)) {
            return 100;
        }
        try {
            // Loads only when the category is missing; the dirty check happens later inside getInt
            // through findItem.
            if (this.configs.get(category) == null) {
                loadConfig(category);
            }
            if (this.configs.get(category) != null) {
                int interval = getInt(category, durationName, StringCipher.decode(new byte[] {}, 138), -1);
                // -1 is the sentinel for a missing item or field, so a stored value of -1 also
                // falls back to the entry's extra value.
                if (interval == -1) {
                    ConfigEntry config = this.configs.get(category);
                    if (config != null) {

                        Logger2.info(StringCipher.decode(new byte[] {}, 9), StringDecoder.decode(new byte[] {}, 217) + config.extra);
                        return config.extra;
                    }
                }

                Logger2.info(StringDecoder.decode(new byte[] {}, 117), StringDecoder.decode(new byte[] {}, 121) + interval);
                return interval;
            }
        } catch (Exception e) {
            Logger2.error(StringCipher.decode(new byte[] {}, 158), StringCipher.decode(new byte[] {}, 58) + e.toString());
        }
        Logger2.info(StringCipher.decode(new byte[] {}, 189), StringCipher.decode(new byte[] {}, 154));
        return 100;
    }

    /**
     * Checks has() first, so a missing key gives false instead of optBoolean's own default.
     * optBoolean also accepts the string "true".
     */
    public boolean getFlag(String category, String key) {
        try {
            ConfigEntry config = getConfig(category);
            if (config == null || config.params == null || !config.params.has(key)) {
                return false;
            }
            return config.params.optBoolean(key);
        } catch (Exception e) {
            Logger2.error(StringCipher.decode(new byte[] {}, 154), StringDecoder.decode(new byte[] {}, 42) + e.toString());
            return false;
        }
    }

    /**
     * Returns null for an empty category or when loading fails with nothing cached. If a reload of
     * a dirty entry fails, the old cached entry is returned, because loadConfig leaves configs
     * unchanged.
     */
    public ConfigEntry getConfig(String category) {
        Logger2.info(StringDecoder.decode(new byte[] {}, 37), StringCipher.decode(new byte[] {}, 48) + category);
        if (TextUtils.isEmpty(category)) {
            return null;
        }
        Logger2.info(StringDecoder.decode(new byte[] {}, 133), StringCipher.decode(new byte[] {}, 236) + this.dirtyFlags + StringCipher.decode(new byte[] {}, 122) + String.valueOf(this.configs.get(category)));
        try {
            if (this.configs.get(category) == null || (this.dirtyFlags.containsKey(category) && this.dirtyFlags.get(category).booleanValue())) {
                loadConfig(category);
            }
        } catch (Exception exc) {

            Logger2.error(StringCipher.decode(new byte[] {}, 28), StringCipher.decode(new byte[] {}, 53) + exc.getMessage());
        }
        return this.configs.get(category);
    }

    /**
     * Blocks the calling thread for up to five seconds while the task runs on TaskExecutor. On a
     * timeout, an exception or a null result, the cache and the dirty flag stay as they were.
     */
    public void loadConfig(String category) {
        LoadTask t = new LoadTask(this, category);
        FutureTask ft = new FutureTask(t);
        TaskExecutor.submit(ft);
        try {
            ConfigEntry entry = (ConfigEntry) ft.get(5, TimeUnit.SECONDS);
            if (entry != null) {
                this.configs.put(category, entry);
                // Clearing the flag lets later reads use the cache until persist marks this
                // category dirty again.
                this.dirtyFlags.put(category, Boolean.FALSE);

                if (Logger2.DEBUG) {
                    Logger2.info(StringCipher.decode(new byte[] {}, 46), StringCipher.decode(new byte[] {}, 253) + category + StringDecoder.decode(new byte[] {}, 51) + entry.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringCipher.decode(new byte[] {}, 0), StringCipher.decode(new byte[] {}, 218) + e.toString());
        }
    }

    /**
     * Static accessors give the task classes access to the database helper and to the private
     * persist method.
     */
    public static DatabaseHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    public static void saveList(ConfigManager manager, ArrayList records) {
        manager.persist(records);
    }

    /**
     * Holder-class idiom: the JVM creates the instance once, the first time getInstance touches
     * this class.
     */
    public static class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager(null);

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return instance;
        }
    }

    /**
     * Writes the whole batch in one transaction. For each entry, it counts rows that match the key
     * and updates them if any exist; otherwise it inserts a new row. params and type are written
     * only when non-null, so an update keeps the stored values of those columns.
     */
    private void persist(ArrayList<ConfigEntry> list) {
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            String where = StringCipher.decode(new byte[] {}, 244);
            for (ConfigEntry item : list) {
                ContentValues values = new ContentValues();
                values.put(StringCipher.decode(new byte[] {}, 25), item.key);
                values.put(StringDecoder.decode(new byte[] {}, 165), Long.valueOf(item.time));
                if (item.params != null) {
                    values.put(StringDecoder.decode(new byte[] {}, 117), item.params.toString());
                }
                if (item.type != null) {
                    values.put(StringCipher.decode(new byte[] {}, 192), item.type);
                }
                // Update the existing row for this entry, otherwise insert a new one
                if (DatabaseUtils.queryNumEntries(db, StringDecoder.decode(new byte[] {}, 246), where, new String[] {item.key}) > 0) {
                    int updateNum = db.update(StringDecoder.decode(new byte[] {}, 237), values, where, new String[] {item.key});

                    Logger2.info(StringDecoder.decode(new byte[] {}, 149), StringCipher.decode(new byte[] {}, 14) + updateNum);
                } else {

                    long rowid = db.insert(StringCipher.decode(new byte[] {}, 173), null, values);
                    Logger2.info(StringDecoder.decode(new byte[] {}, 204), StringCipher.decode(new byte[] {}, 100) + rowid);
                }

                // Flags are set before the commit. If a later entry fails and the batch rolls
                // back, these keys still reload, and they get the unchanged rows.
                this.dirtyFlags.put(item.key, Boolean.TRUE);
            }
            // Without this call, endTransaction would roll back every write in the batch.
            db.setTransactionSuccessful();

            if (db == null) {
                return;
            }
            try {
                db.endTransaction();
            } catch (Exception e) {
                Logger2.error(StringCipher.decode(new byte[] {}, 157), StringDecoder.decode(new byte[] {}, 52) + e);
            }
        } catch (Exception e2) {

            // setTransactionSuccessful was not reached, so the endTransaction below rolls back the
            // whole batch.
            Logger2.error(StringDecoder.decode(new byte[] {}, 39), StringCipher.decode(new byte[] {}, 65), e2);
            if (db == null) {
                return;
            }
            try {
                db.endTransaction();
            } catch (Exception e3) {
                Logger2.error(StringDecoder.decode(new byte[] {}, 17), StringCipher.decode(new byte[] {}, 97) + e3);
            }
        } catch (Throwable th) {
            // Ends the transaction, which rolls it back, before rethrowing, so the database is not
            // left inside an open transaction.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e4) {
                    Logger2.error(StringDecoder.decode(new byte[] {}, 2), StringDecoder.decode(new byte[] {}, 149) + e4);
                }
            }
            throw th;
        }
    }
}
