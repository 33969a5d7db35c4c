/*
 * The worker runs on WorkManager's background thread and performs the whole transfer synchronously
 * inside doWork, so the work stays running until the file is written or an error ends it. When the
 * notify flag is set, it also drives DownloadNotifier: it shows the notification at the start,
 * updates it with progress and reports completion. Any exception, including a non-success
 * response, produces exactly one failure event and Result.failure, which WorkManager does not
 * retry.
 */
package app.ads.view.slot.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.ads.view.slot.notification.DownloadNotifier;
import app.common.text.codec.strings.TextCodec;
import app.common.text.codec.strings.TextTable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The download work that {@link DownloadScheduler#schedule} enqueues: reads the url, the target path
 * and the work id from its input data, downloads the url to the path and posts its progress and
 * result as {@link DownloadEvent} events (the work id first) through EventBus.
 */
public class EventMessage extends Worker {

    /**
     * State codes carried in DownloadEvent.targetPath.
     */
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;

    public EventMessage(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        String url = data.getString(TextTable.decode(new byte[]{}, 148));
        String path = data.getString(TextCodec.decode(new byte[]{}, 130));
        long id = data.getLong(TextTable.decode(new byte[]{}, 35), 0);
        boolean notify = data.getBoolean(TextTable.decode(new byte[]{}, 86), false);
        // The defaults of 1 match DownloadTask's defaults for when the keys are missing.
        int tag = data.getInt(TextCodec.decode(new byte[]{}, 7), 1);
        int type = data.getInt(TextTable.decode(new byte[]{}, 177), 1);
        String title = data.getString(TextTable.decode(new byte[]{}, 154));
        DownloadNotifier notes = notify ? DownloadNotifier.getInstance(getApplicationContext()) : null;
        try {
            if (notes != null) {
                notes.showNotification(title, "", url, tag, type);
            }
            File target = new File(path);
            Request request = new Request.Builder().url(url).get().build();
            // Executes the call on this thread with the shared OkHttp client; try-with-resources
            // closes the response on every path.
            try (Response response = app.ads.view.slot.http.HttpClientManager.getInstance().mode.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-success status or a missing body is thrown as an IOException, which the
                // outer catch turns into a failure event.
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length; progress then stays at 0
                // until the completion event reports 100.
                long total = body.contentLength();
                long done = 0;
                int percent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Events fire only when the whole percent changes, so a download posts at
                        // most about 101 progress events. For example, a 1,000,000-byte file posts
                        // each time another 10,000 bytes cross the next percent.
                        int now = total > 0 ? (int) (done * 100 / total) : 0;
                        if (now != percent) {
                            percent = now;
                            EventBus.getDefault().post(new DownloadEvent(id, STATE_PROGRESS, now, path));
                            if (notes != null) {
                                notes.updateProgress(now, url);
                            }
                        }
                    }
                }
            }
            if (notes != null) {
                notes.onDownloadComplete(target, url);
            }
            EventBus.getDefault().post(new DownloadEvent(id, STATE_DONE, 100, path));
            return Result.success();
        } catch (Exception e) {
            // String.valueOf turns a null message into the text null.
            EventBus.getDefault().post(new DownloadEvent(id, STATE_FAILED, String.valueOf(e.getMessage())));
            return Result.failure();
        }
    }
}
