/*
 * Keeps one process-wide list of released ad codes: report appends each code in call order,
 * duplicates included, and writes a debug log line.
 */
package ad.sdk.feed.internal;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Records the ad codes whose interstitial was released. */
public class Reporter {
    private static final Reporter INSTANCE = new Reporter();
    public final List<String> released = new ArrayList<>();

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void report(String codeId) {
        released.add(codeId);
        Log.d("Reporter", "released " + codeId);
    }
}
