/*
 * Keeps analytics events in a local SQLite table with their properties encrypted, and hands them
 * back in size-bounded batches. One shared instance opens the database through the nested helper
 * and posts a cleanup task when it is built, and init also registers a broadcast receiver.
 * saveEvent only posts a task, while insertEvent writes at once on the caller's thread. Inserts
 * and id deletes lock on the helper object, but loadBatch reads without that lock. Batches carry
 * the row ids that deleteByIds accepts, and both write paths update the store-empty flag in
 * IntervalUtil.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.model.BaseEvent;
import com.xiaomi.onetrack.config2.CryptoUtil;
import com.xiaomi.onetrack.config2.Digest;
import com.xiaomi.onetrack.config2.KeyConverter;
import com.xiaomi.onetrack.config.IntervalUtil;
import com.xiaomi.onetrack.util.EventTimeUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import textguard.codec.core.support.decoder.NativeAdManager;
import textguard.codec.core.support.decoder.StringDecoder;

/**
 * 本地缓存管理类
 */
public class EventStore {
    private static final boolean DEBUG = false;
    private static final int MAX_CACHE_COUNT = 300;

    // 最大接收的数据量
    private static final int MAX_BLOB_SIZE = 200 * 1024;

    // 单次批量处理数据的最大数据量
    private static final int MAX_BATCH_SIZE = 300 * 1024;
    private static final int MAX_AGE_DAYS = 7;

    private static final String NAME_TEXT = StringDecoder.decode(new byte[]{}, 35);
    private static final String LABEL_TEXT = StringDecoder.decode(new byte[]{}, 127);

    /**
     * Created lazily, and only init assigns it, using a double-checked lock on the class object.
     */
    private static EventStore instance;
    /**
     * A single receiver object, built when the class loads, is reused for every registration.
     */
    private static BroadcastReceiver receiver = new CacheReceiver();
    /**
     * Owned by this instance, it is also the monitor that serializes inserts with id deletes.
     */
    private DatabaseHelper helper;

    private EventStore() {
        Context mContext = AppInfo.getContext();
        helper = new DatabaseHelper(mContext);
        // Runs once for each constructed instance, so every new store queues one cleanup task.
        scheduleCleanup();
    }

    /**
     * 供其他任务访问数据库帮助类
     */
    public static DatabaseHelper getHelper(EventStore eventStore) {
        return eventStore.helper;
    }

    public static EventStore getInstance() {
        // This null check takes no lock, and the lock inside init settles any race between
        // threads.
        if (instance == null) {
            init(AppInfo.getContext());
        }
        return instance;
    }

    /**
     * EventStore初始化
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        // Registration sits outside the creation check, so it runs on every call to init, even
        // when the instance already exists.
        registerReceiver(context);
    }

    /**
     * 注册广播
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NativeAdManager.decode(new byte[]{}, 55));
        filter.addAction(NativeAdManager.decode(new byte[]{}, 248));
        context.registerReceiver(receiver, filter);
    }

    /**
     * 将事件记录信息存入数据库
     *
     * @param event 事件记录信息
     */
    public synchronized void saveEvent(BaseEvent event) {
        // The lock covers only the posting, and the row is written later by the posted task, not
        // by this call.
        SimpleHandlerPoster.post(new UploadRecordTask(this, event));
    }

    /**
     * 删除全部缓存事件
     */
    private void deleteAll() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // A null where clause makes SQLiteDatabase.delete remove every row.
            db.delete(StringDecoder.decode(new byte[]{}, 196), null, null);
            Logger2.info(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 91));
        } catch (Exception e) {
            // Failures are printed and swallowed, so a failed wipe leaves the rows in place and
            // the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 同步存储
     *
     * @param event 事件记录信息
     */
    public static void insertEvent(EventStore eventStore, BaseEvent event) {
        // Writes on the caller's thread, with no handler hop.
        eventStore.insertEventNow(event);
    }

    /**
     * 耗时的同步存储
     *
     * @param event 事件记录信息
     */
    private void insertEventNow(BaseEvent event) {
        // Holding the helper monitor keeps an insert from interleaving with deleteByIds.
        synchronized (helper) {

            // Invalid events are logged and dropped before the database is opened.
            if (!event.isValid()) {
                Logger2.warn(NativeAdManager.decode(new byte[]{}, 56), NativeAdManager.decode(new byte[]{}, 135) + event.getEventType());
                return;
            }

            SQLiteDatabase db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 230), event.getEventName());
            values.put(NativeAdManager.decode(new byte[]{}, 141), event.getSessionId());
            values.put(NativeAdManager.decode(new byte[]{}, 105), event.getEventType());
            values.put(StringDecoder.decode(new byte[]{}, 119), event.getPriority());
            // The creation time is the wall-clock time of this insert in milliseconds, not a time
            // read from the event.
            values.put(StringDecoder.decode(new byte[]{}, 170), System.currentTimeMillis());

            // Only the properties JSON is encrypted, and the other columns are stored as plain
            // values.
            byte[] bytes = encrypt(event.getProperties().toString());

            // The limit is checked on the encrypted bytes: 200*1024 = 204800, so a 204801-byte
            // result is dropped with nothing written.
            if (bytes.length > MAX_BLOB_SIZE) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 110), NativeAdManager.decode(new byte[]{}, 56));
                return;
            }

            values.put(NativeAdManager.decode(new byte[]{}, 6), bytes);
            // SQLiteDatabase.insert returns -1 on failure, and the follow-up steps below run only
            // when the insert succeeds.
            long rowid = db.insert(StringDecoder.decode(new byte[]{}, 152), null, values);
            Logger2.info(NativeAdManager.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 253) + rowid);
            if (rowid != -1) {
                // 调试模式下输出缓存数量
                if (Logger2.debug) {
                    // Counting is a separate query, done only when debug logging is on.
                    Logger2.info(NativeAdManager.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 189) + getCount());
                }
                long currentTime = System.currentTimeMillis();
                // 保存该类型事件的时间
                if (StringDecoder.decode(new byte[]{}, 223).equals(event.getEventType())) {
                    EventTimeUtil.saveLastEventTime(currentTime);
                }
                // After a successful insert the store is no longer empty.
                IntervalUtil.setStoreEmpty(false);
            }
        }
    }

    /**
     * 获取当前缓存事件的数量
     *
     * @return eventCount 缓存事件的总数
     */
    public long getCount() {
        // Counts every row in the table, whatever its priority or age.
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 252));
    }

    /**
     * 删除ids之内的数据
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (helper) {
            // A null or empty list returns 0 without opening the database.
            if (ids != null && ids.size() != 0) {
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // This only sizes the builder from the first id's length. For ids 12, 345 and
                    // 6 it gives (2+1)*3+16 = 25, and the builder grows if later ids are longer.
                    StringBuilder stringBuilder = new StringBuilder((Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, 172));
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, 195));
                    stringBuilder.append(ids.get(0));

                    for (int i = 1, die = ids.size(); i < die; i++) {
                        // The separator goes between ids, so a list of n ids gets n-1 separators.
                        stringBuilder.append(NativeAdManager.decode(new byte[]{}, 73));
                        stringBuilder.append(ids.get(i));
                    }

                    stringBuilder.append(StringDecoder.decode(new byte[]{}, 72));

                    int rows = db.delete(StringDecoder.decode(new byte[]{}, 75), stringBuilder.toString(), null);
                    Logger2.info(NativeAdManager.decode(new byte[]{}, 34), NativeAdManager.decode(new byte[]{}, 174) + rows);

                    // The count is read after the delete, and the empty flag turns true only when
                    // no rows remain.
                    long count = getInstance().getCount();
                    IntervalUtil.setStoreEmpty(count == 0);

                    Logger2.info(NativeAdManager.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 27) + count);

                    return rows;
                } catch (Exception e) {
                    // The error is logged and 0 is returned, so the caller sees no rows removed.
                    Logger2.error(NativeAdManager.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 116) + e);
                }

                return 0;
            } else {
                return 0;
            }
        }
    }

    /**
     * 获取信息批量
     *
     * @return 数据库中事件数据批量
     */
    public EventBatch loadBatch(int priority) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            // All columns are read, in the order given by the query's order clause.
            cursor = database.query(NativeAdManager.decode(new byte[]{}, 199), null, null, null, null, null, StringDecoder.decode(new byte[]{}, 77));
            final int idIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 60));
            final int eventNameIndex = cursor.getColumnIndex(NativeAdManager.decode(new byte[]{}, 69));
            final int creationTimeIndex = cursor.getColumnIndex(NativeAdManager.decode(new byte[]{}, 227));
            final int priorityIndex = cursor.getColumnIndex(NativeAdManager.decode(new byte[]{}, 92));
            final int priorityIndexStatus = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 125));
            final int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 110));
            final int creationTimeColumnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 62));
            JSONArray eventArray = new JSONArray();
            ArrayList<Long> ids = new ArrayList<Long>();

            int size = 0;
            int dataSize = 0;
            boolean isFirst = true;
            while (cursor.moveToNext()) {
                long rowId = cursor.getLong(idIndex);
                long creationTime = cursor.getLong(creationTimeColumnIndex);
                String eventName = cursor.getString(eventNameIndex);
                byte[] encrypted = cursor.getBlob(dataIndex);
                String propertyJson = null;
                if (encrypted != null) {
                    propertyJson = decrypt(encrypted);
                }

                // 首条记录的优先级高于当前优先级时停止读取
                if (isFirst) {
                    // The priority is checked only on the first row read, and later rows are taken
                    // whatever their priority.
                    int firstPriority = cursor.getInt(priorityIndexStatus);
                    // For example, with a requested priority of 1 and a first row of 2, the loop
                    // stops, nothing has been collected, and null is returned.
                    if (firstPriority > priority) {
                        Logger2.info(NativeAdManager.decode(new byte[]{}, 182), NativeAdManager.decode(new byte[]{}, 8) + priority + StringDecoder.decode(new byte[]{}, 91) + firstPriority);
                        break;
                    }

                    isFirst = false;
                }

                // A row that fails to decrypt is skipped, but it has already passed the first-row
                // check.
                if (propertyJson == null) {
                    continue;
                }
                try {
                    // Text that does not parse as JSON is logged and left out of the batch and the
                    // id list.
                    eventArray.put(new JSONObject(propertyJson));
                    ids.add(rowId);
                    size++;
                } catch (Exception e) {
                    Logger2.error(NativeAdManager.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 33), e);
                }

                // 限制大小
                dataSize += propertyJson.length();
                // The size is a count of characters, and the row that crosses the limit is kept.
                // For rows of 200000 and 150000 chars, the total reaches 350000 ≥ 307200 after the
                // second row, and both rows stay in the batch.
                if (dataSize >= MAX_BATCH_SIZE) {
                    Logger2.info(NativeAdManager.decode(new byte[]{}, 5), NativeAdManager.decode(new byte[]{}, 0) + dataSize);
                    break;
                }
            }

            if (ids.size() > 0) {
                // isAfterLast is true only when the loop ran out of rows. Otherwise the cursor
                // still sits on the row where the loop stopped, and that row's priority decides
                // whether the batch is reported as finished.
                boolean requestFinished = cursor.isAfterLast();
                if (requestFinished) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 80));
                } else {
                    int nextPriority = cursor.getInt(priorityIndexStatus);
                    requestFinished = nextPriority > priority;
                }

                return new EventBatch(eventArray, size, ids, requestFinished);
            }

            // 数据查询完毕
            return null;
        } catch (SQLiteBlobTooBigException sqliteE) {
            /**
             * 存在过大的Blob数据，导致后续无法获取数据
             *
             * 当发生该异常时，删除全部的缓存数据
             */
            Logger2.error(StringDecoder.decode(new byte[]{}, 44), NativeAdManager.decode(new byte[]{}, 62), sqliteE);
            // Every cached row is wiped, and the method then falls through to return null.
            deleteAll();
        } catch (Exception e) {
            // Any other failure is logged and also ends in null.
            Logger2.info(NativeAdManager.decode(new byte[]{}, 193), "", e);
        } finally {
            // The finally block closes the cursor on every path, including the early returns.
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * 数据库帮助类
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public static final String COLUMN_A = null;
        public static final String COLUMN_B = null;
        public static final String COLUMN_C = null;
        public static final String COLUMN_D = null;
        public static final String COLUMN_E = null;
        public static final String COLUMN_F = null;
        public static final String COLUMN_G = null;
        public static final String COLUMN_H = null;
        public static final String COLUMN_I = null;
        private static final int DB_VERSION = 1;
        private static final String DB_NAME = null;

        public DatabaseHelper(Context context) {
            // A null cursor factory makes the helper use the default one.
            super(context, NativeAdManager.decode(new byte[]{}, 68), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            final String CREATE_TABLE_SQL = NativeAdManager.decode(new byte[]{}, 34);
            // SQLiteOpenHelper calls this only when the database file is first created.
            db.execSQL(CREATE_TABLE_SQL);
        }

        /**
         * The body is empty, so an existing table keeps its original schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * 事件数据加密
     */
    public static byte[] encrypt(String value) {
        // The key is derived again on each call, and the digest string's bytes in the default
        // charset serve as the key.
        String keyHex = Digest.digest(KeyConverter.getKey(), true);
        return CryptoUtil.encrypt(value.getBytes(), keyHex.getBytes());
    }

    /**
     * 事件数据解密
     */
    public static String decrypt(byte[] value) {
        String keyHex = Digest.digest(KeyConverter.getKey(), true);
        byte[] decrypt = CryptoUtil.decrypt(value, keyHex.getBytes());
        // A null result from CryptoUtil passes through as null, which loadBatch treats as a row to
        // skip.
        return decrypt == null ? null : new String(decrypt);
    }

    /**
     * 提交缓存清理任务
     */
    public void scheduleCleanup() {
        // The cleaner task receives this store, so it can reach the helper through getHelper.
        SimpleHandlerPoster.post(new ExpiredRecordCleaner(this));
    }

}
