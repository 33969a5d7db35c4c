package com.xiaomi.onetrack.cache2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.onetrack.upload.UploadScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5: one of the event store's broadcasts (their actions are hidden strings, here both empty)
 * flushes: the URL queue's scheduler gets its upload request.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastFlushTest {

    @Test
    public void storeBroadcastRequestsAnUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventStore.init(app);
        UploadScheduler.UploadHandler scheduler = UploadScheduler.getHandler(UploadScheduler.getInstance());
        scheduler.cancelUploads();

        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();

        long end = System.currentTimeMillis() + 5000;
        while (!scheduler.hasMessages(0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(scheduler.hasMessages(0));
    }
}
