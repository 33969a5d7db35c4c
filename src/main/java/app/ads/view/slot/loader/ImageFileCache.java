package app.ads.view.slot.loader;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.ads.view.slot.task.TaskExecutor;

/**
 * Cache of images stored as files: each key stands for the path of its image file, which
 * {@link #load} decodes off the main thread ({@link ImageLoadTask}).
 */
public class ImageFileCache {

    public final Map<String, String> files = new HashMap<>();

    public static Map<String, String> filesOf(ImageFileCache manager) {
        return manager.files;
    }

    // Size of a bitmap in bytes as text (B, KB or MB).
    public static String formatSize(int bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fKB", bytes / 1024f);
        }
        return String.format(Locale.ROOT, "%.2fMB", bytes / (1024f * 1024f));
    }

    public void put(String key, String path) {
        files.put(key, path);
    }

    public void load(String key, LoadCallback instances) {
        TaskExecutor.getInstance().post(new ImageLoadTask(this, key, instances));
    }

    public interface LoadCallback {
        void onLoaded(String key, Bitmap bitmap);

        void report(String key, String message);
    }
}
