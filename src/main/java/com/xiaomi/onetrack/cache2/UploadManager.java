/*
 * Uploads stored events to a server, one batch at a time for a given type. dispatch passes the
 * type and the isDelay flag to a RetryHandler that runs on its own HandlerThread. upload drains
 * EventStore for that type: each batch's JSON array is gzip-compressed, encrypted with a key taken
 * from the first OneTrackConfig value, posted through HttpClient, and judged by the response's
 * code. A batch's rows are deleted by id only after a successful response, so a failed send leaves
 * them stored for a later call. The single instance lives in SingletonHolder, and building it
 * starts the handler thread.
 */
package com.xiaomi.onetrack.cache2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config2.CryptoUtil;
import com.xiaomi.onetrack.config2.KeyConverter;
import com.xiaomi.onetrack.config2.OneTrackConfig;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ServerUrls;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;
import u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2;

public class UploadManager {

    /**
     * Assigned once, in the constructor. dispatch checks it for null and logs an error instead of
     * sending.
     */
    private RetryHandler handler;

    public final static String UPLOAD_URL = null;
    public static final String UPLOAD_KEY = null;
    private static final String CONTENT_TYPE = null;
    private static final String CHARSET_NAME = null;
    private static final String KEY_ALGORITHM = null;
    public static final String UPLOAD_TAG = null;

    /**
     * The first call initializes SingletonHolder, which builds the one UploadManager and so starts
     * its handler thread.
     */
    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper, which waits until the thread has prepared its
     * looper. The RetryHandler bound to that looper then runs its messages on this thread rather
     * than on the caller's.
     */
    private void initHandlerThread() {
        HandlerThread handlerThread = new HandlerThread(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 242));
        handlerThread.start();
        handler = new RetryHandler(handlerThread.getLooper());
    }

    private UploadManager() {
        initHandlerThread();
    }

    /**
     * 分发指定类型的构造请求
     *
     * @param type    事件类型
     * @param isDelay true: send at once (replacing a pending send); false: after the level's interval
     */
    public synchronized void dispatch(int type, boolean isDelay) {
        // The method is synchronized, so concurrent callers post to the handler one at a time.
        if (handler != null) {
            handler.sendTask(type, isDelay);
        } else {
            Logger2.error(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 153), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 16));
        }
    }

    /**
     * Returns true only when the JSON parses and its integer code is 0. optInt yields 0 for a
     * missing field, so a response without that field also counts as success. Malformed text is
     * caught and returns false.
     */
    private boolean parseResponse(String response) {
        boolean result = false;
        try {
            JSONObject responseJson = new JSONObject(response);
            int code = responseJson.optInt(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 242));
            if (code == 0) {
                // 更新本地配置
                Logger2.debug(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 14), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 223));
                // The whole response object goes to CloudConfigManager, so any configuration the
                // server sends back with a success is applied.
                CloudConfigManager.processJsonInBackground(responseJson);
                result = true;
            } else if (code == -3) {
                Logger2.error(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 66), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 206));
                // 更新本地密钥
                OneTrackConfig.getInstance().fetchConfig();
            } else {
                Logger2.error(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 216), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 105) + code);
            }
        } catch (Exception e) {
            Logger2.error(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 200), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 162), e);
        }

        return result;
    }

    /**
     * 上传验证
     *
     * @return 是否上传成功
     */
    public boolean upload(int type) {
        Logger2.debug(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 193), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 105));
        // Each pass loads one batch and returns on one of four outcomes. No batch gives true, a
        // failed send gives false, zero deleted rows gives true, and the last batch gives true.
        // Example: with three batches where the second fails, the first is deleted, the method
        // returns false, and the second and third stay stored.
        while (true) {
            ArrayList<Long> eventIds;
            EventBatch eventBatch;
            eventBatch = EventStore.getInstance().loadBatch(type);
            if (eventBatch == null) {
                Logger2.debug(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 52), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 176) + type);
                // 按照正常处理逻辑返回
                return true;
            }
            // The ids are captured before sending, so the delete removes exactly the rows that
            // were uploaded.
            eventIds = eventBatch.eventIds;

            // 发送上传请求
            boolean isSuccess = uploadData(eventBatch.events);

            Logger2.debug(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 137), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 146) + isSuccess);
            if (!isSuccess) {
                // 上传失败，本地返回
                return false;
            }
            // 删除数据库中的数据
            int count = EventStore.getInstance().deleteByIds(eventIds);
            // When nothing was deleted, the method returns instead of running another pass.
            if (count == 0) {
                // 数据无法删除，直接返回
                Logger2.error(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 216), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 75), new Throwable());
                return true;
            }
            // isLast ends the loop without another loadBatch call.
            if (eventBatch.isLast) {
                // 最后一条数据，已经全部上传完毕，返回
                Logger2.debug(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 93), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 210) + type);
                return true;
            }
        }
    }

    /**
     * 上传json数据
     *
     * @param jsonArray 要上传的数据
     *
     * @return 是否上传成功
     */
    private boolean uploadData(JSONArray jsonArray) {
        // The result stays false unless a non-empty response parses to success. Any exception in
        // compression, encryption or the network call is logged and yields false. For example, if
        // gzipCompress returns null, encrypt returns null, and reading compressBytes.length throws
        // inside the try.
        boolean result = false;
        try {
            String uploadUrl = ServerUrls.getInstance().getUploadUrl();
            String jsonStr = jsonArray.toString();
            Logger2.debug(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 233), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 197) + jsonStr);
            // 压缩并加密数据
            byte[] compressBytes = encrypt(gzipCompress(jsonStr));
            // The data is compressed before it is encrypted. This log compares the JSON character
            // count with the final encrypted byte count.
            Logger2.debug(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 105), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 201) + jsonStr.length() + u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 10) + compressBytes.length);

            // 发送请求
            String response = HttpClient.postBytes(uploadUrl, compressBytes);
            Logger2.debug(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{57, 89, 88, 112, 104, 117, 101, 68, 53, 112, 84, 82, 118, 57, 105, 120, 51, 55, 111, 61, 10}, 160), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 159) + response);
            // 解析响应
            if (!TextUtils.isEmpty(response)) {
                // An empty or null response skips parsing and leaves result false.
                result = parseResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 121), u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 157), e);
        }
        return result;
    }

    /**
     * 使用gzip进行压缩
     *
     * @param str 要压缩的字符串
     *
     * @return 压缩后的字节数组
     */
    private static byte[] gzipCompress(String str) {
        // The buffer's starting capacity is the byte length of the uncompressed string. finish()
        // writes the remaining deflate output and the gzip trailer into bout before toByteArray,
        // so the returned array is a complete gzip stream. On an exception the method returns
        // null.
        GZIPOutputStream gout = null;
        ByteArrayOutputStream bout = null;
        byte[] result = null;

        try {
            bout = new ByteArrayOutputStream(str.getBytes(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 77)).length);
            gout = new GZIPOutputStream(bout);
            gout.write(str.getBytes(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 218)));
            gout.finish();
            result = bout.toByteArray();
        } catch (Exception e) {
            Logger2.error(u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 60), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 82) + e.toString());
        } finally {
            // Both streams are closed quietly, so a failure while closing does not replace a
            // result that was already built.
            IoUtils.closeQuietly(bout);
            IoUtils.closeQuietly(gout);
        }

        return result;
    }

    /**
     * A null input is logged and passed on as null. Otherwise the first element of
     * OneTrackConfig's config values is turned into a key by KeyConverter and handed to CryptoUtil
     * with the bytes.
     */
    private byte[] encrypt(byte[] bytes) {
        if (bytes == null) {
            Logger2.error(u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 30), u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2.欚聰欚襵聰聰欚欚纒矘(new byte[]{}, 171));
            return null;
        }
        return CryptoUtil.encrypt(bytes, KeyConverter.convert(OneTrackConfig.getInstance().getConfigValues()[0]));
    }

    /**
     * INSTANCE is created when this holder class is first initialized. The JVM runs that
     * initialization once, so all callers of getInstance share one UploadManager and one handler
     * thread.
     */
    public static class SingletonHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }
}
