/*
 * Reads every file directly inside an assets folder and returns their contents as UTF-8 strings,
 * in the order the asset manager lists them.
 */
package app.sdk.core.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The XML entries that the app ships: every file in the named assets folder, as text.
 */
public final class LocalDb {

    private LocalDb() {
    }

    public static List<String> query(Context context, String folder) throws IOException {
        List<String> entries = new ArrayList<>();
        // A null context or an empty folder name gives an empty list instead of an error.
        if (context == null || TextUtils.isEmpty(folder)) {
            return entries;
        }
        String[] names = context.getAssets().list(folder);
        if (names == null) {
            return entries;
        }
        for (String name : names) {
            // A file that fails to open or read throws IOException out of query, discarding the
            // entries read so far.
            try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                entries.add(out.toString("UTF-8"));
            }
        }
        return entries;
    }
}
