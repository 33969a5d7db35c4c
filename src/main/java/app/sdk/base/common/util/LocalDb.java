package app.sdk.base.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads every file of an assets folder as text. */
public class LocalDb {

    public static List<String> createViews(Context context, String folder) throws IOException {
        List<String> result = new ArrayList<String>();
        if (folder == null) {
            return result;
        }
        String[] names = context.getAssets().list(folder);
        if (names == null) {
            return result;
        }
        for (String name : names) {
            InputStream in = context.getAssets().open(folder + "/" + name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                result.add(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        }
        return result;
    }
}
