/*
 * Schedules URL downloads as WorkManager one-time work and routes their progress events back to
 * callers. schedule records each URL's dialog and notify flags and stamps a checkpoint if none is
 * set. enqueueDownload then derives a numeric id from the URL, stores the task under it and
 * enqueues unique work whose input data feeds EventMessage. EventMessage posts DownloadEvents
 * through EventBus, and onMessageEvent hands each one to the callback registered with setCallback
 * for the event's id. cancelTask and cancelWork cancel the work and drop the matching map entries.
 */
package app.ads.view.slot.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.view.slot.Logger2;
import app.common.text.codec.strings.TextCodec;
import app.common.text.codec.strings.TextTable;

public class DownloadScheduler {

    /**
     * The one shared instance, created on the first getInstance call.
     */
    public static DownloadScheduler lastSyncTime;
    /**
     * Context used for WorkManager, the notifier and the cache directory.
     */
    public Context mode;
    /**
     * Scheduled tasks keyed by work id; enqueueDownload adds them and cancelTask removes them.
     */
    public HashMap<Long, DownloadTask> targetPath;
    /**
     * Per-URL flags filled by schedule: cacheFile holds the dialog flag and getTemplateName holds
     * the notify flag.
     */
    public HashMap<String, Boolean> cacheFile, getTemplateName;
    /**
     * Result callbacks keyed by work id and matched against DownloadEvent.getMode.
     */
    public HashMap<Long, ResultCallback> signature;

    public DownloadScheduler(Context context) {
        this.mode = context;
        targetPath = new HashMap<>();
        cacheFile = new HashMap<>();
        getTemplateName = new HashMap<>();
        signature = new HashMap<>();
        // Subscribes this instance to the default EventBus, so the @Subscribe method receives
        // DownloadEvents.
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the instance with the given context on the first call; contexts passed later are
     * ignored.
     */
    public static DownloadScheduler getInstance(Context context) {
        if (lastSyncTime == null) {
            lastSyncTime = new DownloadScheduler(context);
        }
        return lastSyncTime;
    }

    /**
     * Runs on the main thread. Events whose id has no callback are dropped. A callback stays
     * registered, so it gets every progress event as well as the final one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent event) {
        if (event != null) {
            ResultCallback callback = signature.get(event.getMode());
            if (callback != null) {
                callback.onResult(event);
            }
        }
    }

    public void cancelTask(String url) {
        try {
            // Falls back to id 0 when no scheduled task matches the URL
            long getSingle = 0;
            if (targetPath != null) {
                for (long id : targetPath.keySet()) {
                    // Linear scan in which the first task whose URL equals the argument supplies
                    // the id.
                    String downloadUrl = DownloadTask.getUrl(targetPath.get(id));
                    if (!TextUtils.isEmpty(downloadUrl) && url.equals(downloadUrl)) {
                        getSingle = id;
                        break;
                    }
                }
            }
            // The notification is cancelled only for URLs scheduled with notify on. containsKey is
            // checked first because get on a missing key returns null, and unboxing null would
            // throw.
            if (getTemplateName != null && getTemplateName.containsKey(url) && getTemplateName.get(url)) {
                app.ads.view.slot.notification.DownloadNotifier.getInstance(mode).cancelNotification(url);
            }
            // Cancels by the id tag that enqueueDownload put on the work request.
            WorkManager.getInstance(mode).cancelAllWorkByTag(String.valueOf(getSingle));

            // Drops the callback, task and both URL flags, so later events for this id find no
            // callback.
            if (signature != null) {
                if (signature.containsKey(getSingle)) {
                    signature.remove(getSingle);
                }
            }
            if (targetPath != null) {
                if (targetPath.containsKey(getSingle)) {
                    targetPath.remove(getSingle);
                }
            }
            if (cacheFile != null) {
                if (cacheFile.containsKey(url)) {
                    cacheFile.remove(url);
                }
            }
            if (getTemplateName != null) {
                if (getTemplateName.containsKey(url)) {
                    getTemplateName.remove(url);
                }
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Returns the work id from enqueueDownload, or 0 for a null task. The flags are keyed by URL,
     * so scheduling the same URL again overwrites them.
     */
    public long schedule(DownloadTask mission) {
        long getSingle = 0;
        if (mission != null) {
            String downloadUrl = DownloadTask.getUrl(mission);
            cacheFile.put(downloadUrl, DownloadTask.isDialog(mission));
            getTemplateName.put(downloadUrl, DownloadTask.isNotify(mission));
            // An empty checkpoint becomes the current time in milliseconds as text; the worker
            // receives it in its input data.
            if (TextUtils.isEmpty(DownloadTask.getLastCheckpoint(mission))) {
                mission.setLastCheckpoint(String.valueOf(System.currentTimeMillis()));
            }
            getSingle = enqueueDownload(mission);
        }
        return getSingle;
    }

    /**
     * Cancels the tagged work and forgets its callback but keeps the task and URL flags.
     * enqueueDownload calls this before it replaces a task stored under the same id.
     */
    public final void cancelWork(final long getSingle) {
        WorkManager.getInstance(mode).cancelAllWorkByTag(String.valueOf(getSingle));
        if (signature != null) {
            if (signature.containsKey(getSingle)) {
                signature.remove(getSingle);
            }
        }
    }

    public final long enqueueDownload(final DownloadTask task) {
        String mRootPath = DownloadTask.getRootPath(task);
        String filePath = DownloadTask.getLastCheckpoint(task);
        String mUrl = DownloadTask.getUrl(task);
        String fileName = "";
        // The file name is taken after the last decoded separator only when the URL contains the
        // decoded marker; otherwise it stays empty.
        if (mUrl.indexOf(TextCodec.decode(new byte[]{}, 246)) != -1) {
            fileName = mUrl.substring(mUrl.lastIndexOf(TextCodec.decode(new byte[]{}, 199)) + 1);
        }
        // Strips matches of a decoded regular expression when the name contains a decoded
        // substring.
        if (fileName.contains(TextCodec.decode(new byte[]{}, 51))) {
            fileName = fileName.replaceAll(TextTable.decode(new byte[]{}, 4), "");
        }
        String logName = TextTable.decode(new byte[]{}, 10) + fileName;
        Logger2.I(TextTable.decode(new byte[]{}, 177), logName);
        File fullTarget;
        // A task without a root path downloads into the directory from getCacheDirPath.
        if (!TextUtils.isEmpty(mRootPath)) {
            fullTarget = new File(mRootPath, fileName);
        } else {
            fullTarget = new File(getCacheDirPath(mode), fileName);
        }

        // Creates missing parent directories so the worker can open the target file for writing.
        if (!fullTarget.getParentFile().exists()) {
            fullTarget.getParentFile().mkdirs();
        }
        // Work id is the URL hash truncated to int
        long getSingle = (int) (app.ads.view.slot.notification.DownloadNotifier.getInstance(mode).hash(mUrl.getBytes()) & 0xffffffffL);
        // Cancelling first matters because ExistingWorkPolicy.KEEP would leave pending or running
        // work under this name in place and drop the new request.
        if (targetPath.containsKey(getSingle)) {
            cancelWork(getSingle);
        }
        targetPath.put(getSingle, task);

        // These keys must match the ones EventMessage.doWork reads, which uses the same decoded
        // names.
        Data.Builder data = new Data.Builder()
                .putString(TextTable.decode(new byte[]{}, 148), mUrl)
                .putString(TextCodec.decode(new byte[]{}, 130), fullTarget.getPath())
                .putLong(TextTable.decode(new byte[]{}, 35), getSingle)
                .putBoolean(TextTable.decode(new byte[]{}, 86), DownloadTask.isNotify(task))
                .putInt(TextCodec.decode(new byte[]{}, 7), DownloadTask.getInstance2(task))
                .putInt(TextTable.decode(new byte[]{}, 177), DownloadTask.getNotificationType(task))
                .putBoolean(TextCodec.decode(new byte[]{}, 175), DownloadTask.isDialog(task))
                .putString(TextTable.decode(new byte[]{}, 95), filePath)
                .putString(TextTable.decode(new byte[]{}, 154), DownloadTask.getTitle(task));
        Data theData = data.build();
        OneTimeWorkRequest downloadWrok = new OneTimeWorkRequest.Builder(EventMessage.class)
                .addTag(String.valueOf(getSingle))
                .setInputData(theData)
                .build();
        // The unique name and the tag are both the id, so cancelAllWorkByTag in cancelTask and
        // cancelWork reaches this request.
        WorkManager.getInstance(mode).enqueueUniqueWork(
                String.valueOf(getSingle), ExistingWorkPolicy.KEEP, downloadWrok);
        String log = String.valueOf(getSingle);
        String tag = TextCodec.decode(new byte[]{}, 176);
        String des = TextTable.decode(new byte[]{}, 205);
        Logger2.log(tag, des + log);
        return getSingle;
    }

    /**
     * Call this with the id that schedule returned. An event that arrives before registration
     * finds no callback and is dropped.
     */
    public void setCallback(long getSingle, ResultCallback callback) {
        signature.put(getSingle, callback);
    }

    public interface ResultCallback {
        void onResult(DownloadEvent task);
    }

    /**
     * Prefers the external cache directory, falls back to the internal one when external storage
     * is unavailable, and appends a decoded subpath.
     */
    public final String getCacheDirPath(@NonNull final Context mContext) {
        StringBuilder path = new StringBuilder();
        File rootCache = mContext.getExternalCacheDir();
        if (rootCache == null) {
            rootCache = mContext.getCacheDir();
        }
        path.append(rootCache.getPath()).append(TextCodec.decode(new byte[]{}, 215));
        return path.toString();
    }

    /**
     * Describes one download. The setters return the task for chaining, and the static getters
     * read its fields. Defaults are an empty root path and title, both int settings 1, both flags
     * false and a null checkpoint.
     */
    public static class DownloadTask {
        public String checked;
        public String timer;
        public boolean dialog, activeSeconds;
        public String lastCheckpoint;
        public int instance2, defaultLabel;
        public String loading;

        public DownloadTask(String url) {
            this.checked = "";
            this.instance2 = 1;
            this.defaultLabel = 1;
            this.loading = "";
            this.timer = url;
        }

        public static String getRootPath(DownloadTask task) {
            return task.checked;
        }

        public DownloadTask setInstance2(int instance2) {
            this.instance2 = instance2;
            return this;
        }

        public DownloadTask setNotificationType(int defaultLabel) {
            this.defaultLabel = defaultLabel;
            return this;
        }

        public DownloadTask setTitle(String title) {
            this.loading = title;
            return this;
        }

        public DownloadTask setNotify(boolean mPreview) {
            this.activeSeconds = mPreview;
            return this;
        }

        public DownloadTask setDialog(boolean mThumb) {
            this.dialog = mThumb;
            return this;
        }

        public static String getUrl(DownloadTask task) {
            return task.timer;
        }

        public DownloadTask setLastCheckpoint(String lastCheckpoint) {
            this.lastCheckpoint = lastCheckpoint;
            return this;
        }

        public static boolean isDialog(DownloadTask task) {
            return task.dialog;
        }

        public static boolean isNotify(DownloadTask task) {
            return task.activeSeconds;
        }

        public static int getInstance2(DownloadTask task) {
            return task.instance2;
        }

        public static int getNotificationType(DownloadTask task) {
            return task.defaultLabel;
        }

        public static String getTitle(DownloadTask task) {
            return task.loading;
        }

        public static String getLastCheckpoint(DownloadTask task) {
            return task.lastCheckpoint;
        }
    }
}
