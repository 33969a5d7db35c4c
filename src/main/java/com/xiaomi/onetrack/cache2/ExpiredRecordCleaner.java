/*
 * Deletes stored event rows older than midnight seven days ago, then sets the shared store-empty
 * flag from the number of rows left. It runs as a Runnable while holding the lock on the helper
 * object it gets from EventStore, so it cannot run alongside other code that locks the same
 * object. Any failure is logged as a warning and swallowed, and the cursor is always closed in
 * finally.
 */
package com.xiaomi.onetrack.cache2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import stringguard.runtime.core.decoder.impl.NativeAdManager;
import stringguard.runtime.core.decoder.impl.StringDecoder;
import com.xiaomi.onetrack.config.IntervalUtil;
import com.xiaomi.onetrack.util.Logger2;

public class ExpiredRecordCleaner implements Runnable {

    public final EventStore helper;

    public ExpiredRecordCleaner(EventStore helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // The lock is on the same object whose writable database is opened below, so the query and
        // the delete happen as one step under that lock.
        synchronized (EventStore.getHelper(helper)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(helper).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // In early January this goes to zero or below (day 3 gives -4), and the default
                // lenient Calendar rolls it back into late December of the year before.
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR) - 7;
                calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long startTime = calendar.getTimeInMillis();
                String selection = NativeAdManager.decode(new byte[]{}, 92);
                // The cutoff is the only selection argument, passed as a decimal millisecond
                // string.
                String[] selectionArgs = new String[]{Long.toString(startTime)};
                cursor = db.query(NativeAdManager.decode(new byte[]{}, 46), new String[]{}, selection, selectionArgs, null, null, StringDecoder.decode(new byte[]{}, 205));
                // The query only checks whether any row matches, and the delete reuses the same
                // selection and arguments.
                if (cursor.getCount() != 0) {
                    int delete = db.delete(StringDecoder.decode(new byte[]{}, 194), selection, selectionArgs);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 36) + delete);
                }
                // The count is taken after the delete, so the flag reflects the rows that remain;
                // it comes from the EventStore singleton rather than the helper passed in.
                long count = EventStore.getInstance().getCount();
                IntervalUtil.setStoreEmpty(count == 0);
                Logger2.debug(NativeAdManager.decode(new byte[]{}, 65), NativeAdManager.decode(new byte[]{}, 7) + count);
            } catch (Exception e) {
                // If anything above throws, the store-empty flag keeps its earlier value.
                Logger2.warn(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 188) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
