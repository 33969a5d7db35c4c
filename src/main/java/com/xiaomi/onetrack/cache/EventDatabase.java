/*
 * Keeps a local SQLite cache of events behind a lazily created singleton. Records are inserted on
 * a background handler, then read back in batches of up to 100 that have waited long enough for
 * their priority level, and finally deleted or updated by id once the caller is done with them.
 * Every method that reads or writes rows, except getEventCount, locks on the shared
 * DatabaseHelper, so these run one at a time across threads. Building the singleton also posts an
 * ExpiredEventCleaner task. DatabaseHelper creates the schema once, at version 1.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.db.model.EventRecord;
import com.xiaomi.onetrack.db.thread.BackgroundHandler;
import com.xiaomi.onetrack.upload.EventBatch;
import com.xiaomi.onetrack.config.IntervalUtil;
import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.event.QueuedEvent;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import protect.decode.decode.text.text.NativeAdManager;
import protect.decode.decode.text.text.StringDecoder;

/**
 * Instances come only from init, through the private constructor, so every caller shares one
 * helper and one lock.
 */
public class EventDatabase {
    private static final String tableName = null;
    private static final int RETENTION_DAYS = 7;
    /**
     * Caps how many ready rows a single queryEvents call returns.
     */
    private static final int BATCH_SIZE = 100;
    private static final int MAX_CACHE_SIZE = 204800;
    private static final int MAX_AGE = 300;
    /**
     * Passed as the only selection argument in deleteOldEvents, as the string "4".
     */
    private static final int MAX_RETRY_LEVEL = 4;
    /**
     * Opens the database and doubles as the monitor for the synchronized blocks, which keeps
     * inserts, reads, deletes and updates from interleaving.
     */
    private final DatabaseHelper helper;
    private static EventDatabase instance;
    private static final String logTag = null;

    /**
     * The helper is built from AppInfo's context, and a cleanup task is queued right away, so each
     * new singleton triggers one cleanup pass.
     */
    private EventDatabase() {
        Context context = AppInfo.getContext();
        this.helper = new DatabaseHelper(context);
        this.scheduleCleanup();
    }

    /**
     * Creates the singleton on first use through init, using AppInfo's context.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            EventDatabase.init(AppInfo.getContext());
        }
        return instance;
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Runs the insert off the caller's thread. If posting fails, the error is only logged and the
     * event is dropped without the caller being told.
     */
    public void insertAsync(final QueuedEvent event) {
        try {
            BackgroundHandler.post(new InsertTask(this, event));
        }
        catch (Throwable t) {
            Logger2.debug(NativeAdManager.decode(new byte[]{}, 62), NativeAdManager.decode(new byte[]{}, 130) + t.getMessage());
        }
    }

    /**
     * A null where clause deletes every row of the table. queryEvents calls this when a row is too
     * large to read.
     */
    private void clearAll() {
        try {
            this.helper.getWritableDatabase().delete(NativeAdManager.decode(new byte[]{}, 3), null, null);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 234));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invalid records return -1 before the database is opened. Otherwise the row id from insert is
     * returned, and any throwable also yields -1, so callers check for -1 rather than catch.
     */
    private long insertEvent(EventRecord record) {
        synchronized (this.helper) {
            try {
                if (!record.isValid()) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 64) + record.getEventId());
                    return -1L;
                }
                SQLiteDatabase db = this.helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 238), record.getData());
                values.put(NativeAdManager.decode(new byte[]{}, 180), record.getEventType());
                values.put(NativeAdManager.decode(new byte[]{}, 171), record.getEventId());
                values.put(NativeAdManager.decode(new byte[]{}, 101), record.getTimestamp());
                values.put(StringDecoder.decode(new byte[]{}, 112), record.getSize());
                long id = db.insert(NativeAdManager.decode(new byte[]{}, 151), null, values);
                Logger2.debug(NativeAdManager.decode(new byte[]{}, 220), NativeAdManager.decode(new byte[]{}, 180) + id);
                // The count is logged only when debug logging is on, because getEventCount runs a
                // full count query.
                if (Logger2.debugEnabled) {
                    Logger2.debug(NativeAdManager.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 72) + this.getEventCount());
                }
                return id;
            }
            catch (Throwable e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 222) + e.getMessage());
                return -1L;
            }
        }
    }

    // Reads at most 100 events that are due for sending.
    public EventBatch queryEvents() {
        // Runs under the helper lock, so no insert or delete can change the rows while the cursor
        // walks them.
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                // No selection is given, so every row is read, in the order set by the ordering
                // clause.
                cursor = this.helper.getReadableDatabase().query(StringDecoder.decode(new byte[]{}, 228), null, null, null, null, null, StringDecoder.decode(new byte[]{}, 186));
                int typeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 155));
                int idIndex = cursor.getColumnIndex(NativeAdManager.decode(new byte[]{}, 43));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 18));
                int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 192));
                int timestampIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 191));
                int flagIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 252));
                int priorityIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 158));
                ArrayList<EventRecord> events = new ArrayList<EventRecord>();
                long currentTime = System.currentTimeMillis();
                int count = 0;
                // count grows only for accepted rows, so rows that are not ready take no batch
                // slot. For example, with 250 rows of which the first 50 are not ready, the loop
                // reads 150 rows and returns 100.
                while (cursor.moveToNext()) {
                    int priority = cursor.getInt(priorityIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    // Rows that are not ready have only their priority and timestamp read before
                    // being skipped.
                    if (!this.isReadyToSend(currentTime, timestamp, priority)) {
                        continue;
                    }
                    int type = cursor.getInt(typeIndex);
                    String flag = cursor.getString(flagIndex);
                    EventRecord record = new EventRecord();
                    record.setId(cursor.getInt(idIndex));
                    record.setEventName(cursor.getString(dataIndex));
                    record.setEventId(flag);
                    record.setEventType(type);
                    record.setTimestamp(timestamp);
                    record.setPriority(priority);
                    events.add(record);
                    if (++count >= BATCH_SIZE) break;
                }
                // allRead stays true when nothing was accepted or when the loop ran past the last
                // row. Stopping at the batch limit leaves the cursor on a row, which sets it to
                // false.
                boolean allRead = true;
                if (events.size() > 0) {
                    Logger2.debug(NativeAdManager.decode(new byte[]{100, 104, 74, 102, 77, 70, 52, 51, 81, 121, 120, 101, 69, 51, 73, 99, 102, 82, 112, 47, 68, 81, 61, 61, 10}, 55),
                            StringDecoder.decode(new byte[]{}, 100) + events.size());
                    if (cursor.isAfterLast()) {
                        Logger2.debug(StringDecoder.decode(new byte[]{49, 85, 24, 119, 25, 112, 4, 107, 25, 84, 53, 91, 58, 93, 56, 74}, 112),
                                NativeAdManager.decode(new byte[]{}, 116));
                    } else {
                        allRead = false;
                    }
                }
                // count equals events.size(), since both grow together.
                return new EventBatch(count, events, allRead);
            }
            catch (SQLiteBlobTooBigException e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 171), e);
                this.clearAll();
                return null;
            }
            catch (Exception e) {
                Logger2.debug(NativeAdManager.decode(new byte[]{}, 248), "", e);
                return null;
            }
            finally {
                // Runs on every path, including the returns inside try and catch, so the cursor is
                // always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Builds one where clause that lists every id, joined by the decoded separator. A null or
     * empty list returns 0 without opening the database.
     */
    public int deleteEvents(ArrayList<Integer> ids) {
        synchronized (this.helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = this.helper.getWritableDatabase();
                // Sizes the builder from the first id's digit count plus one separator. For 3 ids
                // starting at 1234 this gives (4+1)*3+16 = 31 characters. This is only a capacity
                // hint, and longer ids simply grow the builder.
                int idLength = Long.toString(ids.get(0).intValue()).length() + 1;
                int totalLength = ids.size() * idLength + 16;
                StringBuilder sBuilder = new StringBuilder(totalLength);
                sBuilder.append(NativeAdManager.decode(new byte[]{}, 244));
                sBuilder.append(NativeAdManager.decode(new byte[]{}, 150));
                sBuilder.append(ids.get(0));
                int i = 1;
                int size = ids.size();
                while (i < size) {
                    sBuilder.append(NativeAdManager.decode(new byte[]{}, 110));
                    sBuilder.append(ids.get(i));
                    ++i;
                }
                sBuilder.append(StringDecoder.decode(new byte[]{}, 63));
                // Returns the number of rows removed. An exception also returns 0, which looks the
                // same to the caller as no match.
                int numRecords = db.delete(NativeAdManager.decode(new byte[]{}, 225), sBuilder.toString(), null);
                Logger2.debug(NativeAdManager.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 10) + numRecords);
                if (Logger2.debugEnabled) {
                    Logger2.debug(NativeAdManager.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 57) + this.getEventCount());
                }
                return numRecords;
            }
            catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 99), NativeAdManager.decode(new byte[]{}, 8) + e);
                return 0;
            }
        }
    }

    /**
     * Runs one formatted SQL statement per id inside a single transaction, so the updates either
     * all take effect or are all rolled back.
     */
    public void updateEvents(ArrayList<Integer> ids) {
        synchronized (this.helper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, 101);
                SQLiteDatabase database;
                try {
                    database = this.helper.getWritableDatabase();
                }
                catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 247) + e.getMessage());
                    return;
                }
                try {
                    database.beginTransaction();
                    // Unboxing each Integer means a null element throws, which the catch below
                    // turns into a rollback.
                    for (int id : ids) {
                        database.execSQL(String.format(NativeAdManager.decode(new byte[]{}, 148),
                                StringDecoder.decode(new byte[]{}, 146),
                                NativeAdManager.decode(new byte[]{}, 68),
                                StringDecoder.decode(new byte[]{}, 199),
                                NativeAdManager.decode(new byte[]{}, 38), id));
                    }
                    // endTransaction commits only if this line was reached; otherwise it rolls
                    // back every statement run so far.
                    database.setTransactionSuccessful();
                }
                catch (Exception e) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 247) + e.getMessage());
                    try {
                        database.endTransaction();
                        database.close();
                    }
                    catch (Exception e1) {
                        Logger2.error(NativeAdManager.decode(new byte[]{}, 215), NativeAdManager.decode(new byte[]{}, 252) + e1.getMessage());
                    }
                    return;
                }
                catch (Throwable e) {
                    try {
                        database.endTransaction();
                        database.close();
                    }
                    catch (Exception e1) {
                        Logger2.error(NativeAdManager.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 21) + e1.getMessage());
                    }
                    throw e;
                }
                // Normal path: commits the transaction and closes the database.
                try {
                    database.endTransaction();
                    database.close();
                }
                catch (Exception e) {
                    Logger2.error(NativeAdManager.decode(new byte[]{}, 247), NativeAdManager.decode(new byte[]{}, 179) + e.getMessage());
                }
            }
            catch (Throwable t) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 154) + t.getMessage());
            }
        }
    }

    /**
     * Runs a COUNT query without taking the helper lock. Calling it from inside a locked method
     * therefore cannot deadlock.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(this.helper.getReadableDatabase(), NativeAdManager.decode(new byte[]{}, 41));
    }

    /**
     * Queues the cleaner with this instance on the background handler; the cleanup happens later,
     * off the caller's thread.
     */
    public void scheduleCleanup() {
        BackgroundHandler.post(new ExpiredEventCleaner(this));
    }

    /**
     * Counts matching rows first and issues the delete only when there is at least one. The same
     * selection and arguments are used for both steps, under the lock, so the rows counted are the
     * rows removed.
     */
    public void deleteOldEvents() {
        synchronized (this.helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.helper.getWritableDatabase();
                String selection = StringDecoder.decode(new byte[]{}, 69);
                String[] selectionArgs = new String[]{Long.toString(MAX_RETRY_LEVEL)};
                cursor = db.query(StringDecoder.decode(new byte[]{}, 184), new String[0], selection, selectionArgs, null, null, StringDecoder.decode(new byte[]{}, 214));
                if (cursor.getCount() != 0) {
                    int deleted = db.delete(NativeAdManager.decode(new byte[]{}, 178), selection, selectionArgs);
                    Logger2.debug(StringDecoder.decode(new byte[]{49, 85, 24, 119, 25, 112, 4, 107, 25, 84, 53, 91, 58, 93, 56, 74}, 112),
                            NativeAdManager.decode(new byte[]{}, 142) + deleted);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 133) + this.getEventCount());
                }
            }
            catch (Exception e) {
                Logger2.log(NativeAdManager.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 42) + e);
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    // Events with a level from 1 to 3 wait a level-dependent interval; higher levels are never sent.
    public boolean isReadyToSend(long currentTime, long timestamp, int priority) {
        if (priority > 0) {
            if (priority < 4) {
                int interval = IntervalUtil.getInterval(priority - 1);
                if (Math.abs(currentTime - timestamp) < interval) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Lets code outside the class reach an instance's private helper.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.helper;
    }

    /**
     * Gives code outside the class, such as background tasks holding an instance, access to the
     * private synchronous insert.
     */
    public static long insertEvent(EventDatabase database, EventRecord record) {
        return database.insertEvent(record);
    }

    /**
     * Opens the database file named by the decoded string and creates the schema the first time
     * the file is opened.
     */
    public static class DatabaseHelper
    extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;
        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_PRIORITY = null;

        public DatabaseHelper(Context context) {
            // The version is fixed at 1, so onUpgrade runs only if DATABASE_VERSION is raised.
            super(context, StringDecoder.decode(new byte[]{}, 46), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Called only when the database file does not exist yet; it executes a single schema
            // statement.
            db.execSQL(NativeAdManager.decode(new byte[]{}, 153));
        }

        /**
         * The body is empty, so raising DATABASE_VERSION would leave existing tables exactly as
         * they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        }
    }

}
