/*
 * Empties the app's private data subdirectories and its internal and external caches by recursive
 * deletion, keeping each directory itself.
 */
package Strings.ads.data.core.provider;

import android.content.Context;

import java.io.File;

/** Clears the app's own data: preferences, databases, files and caches. */
public final class AppDataCleaner {

    private AppDataCleaner() {
    }

    public static void clearAppData(Context context) {
        File data = context.getFilesDir().getParentFile();
        for (String dir : new String[]{"shared_prefs", "databases", "files", "cache", "code_cache"}) {
            deleteContents(new File(data, dir));
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null, missing or plain-file path yields no children and stops the walk.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Contents go first because File.delete fails on a non-empty directory.
            deleteContents(child);
            child.delete();
        }
    }
}
