/*
 * Keeps analytics events as encrypted, Base64-encoded lines in a file whose name is built from the
 * current time formatted by dateFormat, under the app's files directory, and hands them to a
 * CacheUploader. Writers call postEvent on the calling thread or saveEvent through ThreadUtil.
 * scheduleUpload checks the uploading and cacheAvailable flags and a flag file before starting a
 * worker. That worker reads with readRecentEvents, deletes with deleteCacheFiles and clears
 * uploading. The file methods are static synchronized, so they share the class lock with the
 * worker's synchronized block, and the shared SimpleDateFormat is only used under that lock.
 */
package com.xiaomi.onetrack.cache2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventReporter;
import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.config2.Base64Util;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ThreadUtil;
import protect.strings.strings.decode.decode.NativeAdManager;
import protect.strings.strings.decode.decode.StringDecoder;

public class EventCache {
    public static final long STATE_IDLE = 0;
    public static final long STATE_ACTIVE = 1;
    public static final long STATE_PENDING = 2;
    /**
     * The dateFormat output fills this pattern to name the current cache file; appendToFile,
     * deleteCacheFiles and readRecentEvents build the name the same way, so they agree on which
     * file is current.
     */
    private static String fileNamePattern = NativeAdManager.decode(new byte[]{},40);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(NativeAdManager.decode(new byte[]{},113));
    private static boolean enabled = false;
    // 缓存是否可用，当没有任何数据文件时，设为false
    private static volatile boolean cacheAvailable = true;
    // 上传状态，这个紧要的字段标识了上传的状态
    private static volatile boolean uploading = false;

    private static final String sessionFileName = StringDecoder.decode(new byte[] {},28);
    private static final String flagFileName = StringDecoder.decode(new byte[] {},78);
    public static final String cacheDirName = StringDecoder.decode(new byte[] {},10);

    public static final String logFileSuffix = StringDecoder.decode(new byte[] {},186);
    public static boolean getEnabled() {
        return enabled;
    }
    public static void postEvent(String eventContent, String eventTime)
    {

        // Writes on the caller's thread and waits on the class lock while an upload holds it;
        // saveEvent is the asynchronous path.
        appendToFile(eventContent, eventTime);
    }

    private static synchronized void appendToFile(String eventContent, String eventTime)
    {
        String timeFormat = dateFormat.format(new Date());

        String fileName = String.format(fileNamePattern, timeFormat);

        File file = new File(getCacheDir(), fileName);

        FileWriter writer = null;
        BufferedWriter bfWriter = null;
        try {
            if (!file.exists()) {
                if (file.getParentFile().exists())
                    file.createNewFile();
                else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            // Each record is one JSON object with the content and time, encrypted, Base64-encoded
            // and ended with a newline, so readRecentEvents can decode it line by line.
            JSONObject obj = new JSONObject();
            obj.put(NativeAdManager.decode(new byte[]{},162), eventContent);
            obj.put(StringDecoder.decode(new byte[]{},73), eventTime);

            byte[] contentBytes = EventStore.encrypt(obj.toString());
            writer = new FileWriter(file, true);
            bfWriter = new BufferedWriter(writer);
            bfWriter.write(Base64Util.encode(contentBytes));

            bfWriter.newLine();

            // Marks the cache non-empty so canUpload lets the next scheduleUpload through.
            cacheAvailable = true;
        } catch (Exception e) {
            // On any failure the event is logged and dropped; nothing is retried.
            Logger2.error(NativeAdManager.decode(new byte[]{},108), NativeAdManager.decode(new byte[] {},134) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bfWriter);
            IoUtils.closeQuietly(writer);
        }
    }

    public static boolean setUploading(boolean uploadState){
        uploading = uploadState;
        return uploadState;
    }

    private static String getCacheDir() {
        return AppInfo.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[] {},10);
    }

    public static void setEnabled(boolean mEnabled) {
        enabled = mEnabled;
    }

    public static boolean hasNoFlagFile() {
        // True only while this file is absent; scheduleUpload refuses to start an upload while it
        // exists.
        File flagFile = new File(AppInfo.getContext().getFilesDir(), StringDecoder.decode(new byte[]{},121));
        boolean flagFileContent = flagFile.exists();
        return !flagFileContent;
    }

    public static boolean canUpload() {
        return !uploading && cacheAvailable;
    }

    public static void saveEvent(String eventContent, String eventTime){
        ThreadUtil.execute(new EventSaveTask(eventContent, eventTime));
    }


    /**
     * 读取本地缓存文件，开启线程进行上传
     *
     **/
    public synchronized static void scheduleUpload(EventReporter logClient) {
        // Checks run in order: an upload already in flight or an empty cache, then a null
        // reporter, then the flag file; any failure returns without side effects.
        if (!canUpload()) return;
        if (logClient == null) return;
        if (!hasNoFlagFile()) return;

        // Set while holding the class lock, so two concurrent calls cannot both start a worker;
        // CacheUploader resets it when it finishes.
        uploading = true;
        //创建统计Worker
        CacheUploader uploadWorker = new CacheUploader(logClient);
        //执行
        ThreadUtil.execute(uploadWorker);
    }

    public static void toggleFlagFile(boolean isLocalSpider){
        // The file for the given value is created and the other removed; if createNewFile throws,
        // the delete is skipped and the error is only logged.
        File flagTrue = new File(AppInfo.getContext().getFilesDir(), StringDecoder.decode(new byte[]{},218));
        File flagFalse = new File(AppInfo.getContext().getFilesDir(), NativeAdManager.decode(new byte[]{},172));
        try {
            if (isLocalSpider) {
                flagTrue.createNewFile();
                if (flagFalse.exists()) flagFalse.delete();
            } else {
                flagFalse.createNewFile();
                if (flagTrue.exists()) flagTrue.delete();
            }
        } catch (IOException e) {
            Logger2.error(NativeAdManager.decode(new byte[]{},33), StringDecoder.decode(new byte[]{},223) + isLocalSpider + StringDecoder.decode(new byte[]{},14), e);
        }
    }
    public static synchronized void deleteCacheFiles(boolean uploadAll) {
        try {
            File dir = new File(getCacheDir());
            // A missing cache directory means nothing is stored, so the cache is marked empty.
            if (!dir.exists() || !dir.isDirectory()) {
                cacheAvailable = false;
                return;
            }
            String timeFormat = dateFormat.format(new Date());
            String fileName = String.format(fileNamePattern, timeFormat);


            File[] cachedFiles = dir.listFiles();
            for (int i=0; i<cachedFiles.length; i++) {
                if (!cachedFiles[i].isFile())
                    continue;
                // With uploadAll false, only the file named for the current time is kept, with
                // names compared ignoring case; true removes every regular file. Subdirectories
                // are never touched.
                if (uploadAll || (!cachedFiles[i].getName().equalsIgnoreCase(fileName))) {
                        cachedFiles[i].delete();
                }
            }
            // Counts whatever remains, including subdirectories, and clears cacheAvailable only
            // when the directory is empty.
            if (dir.listFiles().length == 0){
                cacheAvailable = false;
            }
        } catch (Exception e) {
            Logger2.error(NativeAdManager.decode(new byte[]{},251), StringDecoder.decode(new byte[]{},74) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> readRecentEvents() {

        String timeFormat = dateFormat.format(new Date());
        String fileName = String.format(fileNamePattern, timeFormat);
        File file = new File(getCacheDir(), fileName);
        // Returns null, not an empty list, when the current file does not exist; CacheUploader
        // handles both.
        if (!file.exists()) return null;

        List<JSONObject> logs = new ArrayList<JSONObject>();

        FileReader reader = null;
        BufferedReader bfReader = null;
        String line = null;

        try {
            reader = new FileReader(file);
            bfReader = new BufferedReader(reader);
            // A line that fails to decode, decrypt or parse ends the loop, and the records read
            // before it are still returned.
            while ((line = bfReader.readLine()) != null) {
                byte[] baValue = Base64Util.decode(line);
                String s = EventStore.decrypt(baValue);
                logs.add(new JSONObject(s));
            }
        } catch (Exception e) {
            Logger2.error(NativeAdManager.decode(new byte[]{},188),StringDecoder.decode(new byte[] {},110) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bfReader);
            IoUtils.closeQuietly(reader);
        }
        // Keeps only the last 100 lines of the file; for example, 250 records give subList(150,
        // 250).
        if(logs.size() > 100) {
            logs = logs.subList(logs.size() - 100, logs.size());
        }
        if (logs.size() > 0){
            cacheAvailable = true;
        }
        return logs;
    }
}
