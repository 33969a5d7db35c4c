/*
 * Removes stored events relative to a cutoff at the start of the day seven days back, and is meant
 * to run as a Runnable. It locks the shared helper, computes the cutoff, queries for matching rows
 * and deletes them only if some exist, then logs the count. Any exception is logged rather than
 * thrown, and the cursor is closed on every path.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import protect.strings.codec.runtime.decoder.NativeAdManager;
import protect.strings.codec.runtime.decoder.StringDecoder;

/**
 * 用于删除7天前的数据
 * 当前类遵循线程安全的设计原则
 */
public class ExpiredEventCleaner implements Runnable{

    public final EventDatabase dbHelper;

    public ExpiredEventCleaner(EventDatabase dbHelper){
        this.dbHelper = dbHelper;
    }

    @Override
    public void run() {
        // Locking on the helper object serializes this cleanup with any other code that locks the
        // same object, so the query and the delete see the same table state.
        synchronized (EventDatabase.getHelper(dbHelper)){
            Cursor cursor = null;
            try{
                SQLiteDatabase dbHelper = EventDatabase.getHelper(this.dbHelper).getWritableDatabase();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so subtracting past the start of the year rolls
                // back correctly: January 3 is day 3, and 3 - 7 = -4 normalizes to December 27 of
                // the previous year.
                c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 7);
                // Hour, minute and second are cleared to reach the start of that day, but
                // MILLISECOND is not, so the cutoff keeps the current millisecond value.
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                String condition = NativeAdManager.decode(new byte[]{}, 229);
                // The cutoff goes in as a bound argument in epoch milliseconds, not spliced into
                // the condition text.
                String[] samArgs = new String[] { Long.toString(c.getTimeInMillis()) };

                cursor = dbHelper.query(StringDecoder.decode(new byte[]{}, 26), new String[]{}, condition, samArgs,
                        null, null, StringDecoder.decode(new byte[]{}, 14));
                // The query only checks whether rows exist, so delete and its log run only when
                // something matches.
                if (cursor.getCount() != 0){
                    int count = dbHelper.delete(StringDecoder.decode(new byte[]{}, 240), condition, samArgs);
                    Logger2.i(StringDecoder.decode(new byte[]{-1, -101, -42, -71, -41, -66, -54, -91, -41, -102, -5, -107, -12, -109, -10, -124}, 190), StringDecoder.decode(new byte[]{}, 184) + count);
                }
                if (Logger2.debug){
                    Logger2.i(NativeAdManager.decode(new byte[]{}, 24), NativeAdManager.decode(new byte[]{}, 22) + this.dbHelper.getEventCount());
                }
            } catch (Exception e) {
                Logger2.e(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 158) + e);
            } finally {
                // The cursor stays null if the query threw before returning.
                if (cursor != null){
                    cursor.close();
                }
            }
        }
    }

}
