/*
 * Small static helpers for files: an existence check, reading a whole file into a String, and
 * writing a String or byte array to a file, where writeString appends a decoded suffix and
 * delegates to writeBytes. Failures come back as false or null rather than as exceptions, and
 * streams are closed through IoUtils.closeQuietly.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import protect.text.runtime.decode.impl.StringDecoder;

public final class FileUtils {

    /**
     * Log tag used by writeBytes when a write fails.
     */
    public static final String TAG = StringDecoder.decode(new byte[]{}, 88);

    public static boolean fileExists(String filePath) {
        // Null or empty paths return false without touching the file system.
        return !TextUtils.isEmpty(filePath) && (new File(filePath)).exists();
    }

    public static boolean writeString(String str, File file) {
        if (str == null) {
            return false;
        }
        // A null string returns false before any file is opened; otherwise the text plus the
        // decoded suffix is encoded with the platform default charset.
        return writeBytes((new StringBuilder(str)).append(StringDecoder.decode(new byte[]{}, 168)).toString().getBytes(), file);
    }

    public static String readFileToString(File file) {
        if (file == null) {
            return null;
        }
        String result = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call; an
            // IOException leaves result null.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return result;
    }

    public static boolean writeBytes(byte[] data, File file) {
        if (data == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream truncates any existing file at this path.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(data);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, StringDecoder.decode(new byte[]{}, 166), e);
            // On any failure the partly written file is deleted so no truncated output is left
            // behind.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

}
