/*
 * Plain mutable record for one ad slot: text settings keyed by name, counters and flags set by
 * start, prepare and refresh, and collected error messages. WARNINGS is static, so warnings from
 * every instance land in one shared list as well as in the Android log.
 */
package ads.ui.core.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An image ad's slot: its texts and settings, and what happened to it (started, prepared, refreshed, errors). */
public class AdInfo {
    public enum Constants { FAIL, SHOW }

    public static final List<String> WARNINGS = new ArrayList<>();
    public final Map<String, String> texts = new HashMap<>();
    public int retry;
    public String errorTag = "";
    public boolean started;
    public boolean prepared;
    public int refreshed;
    public final List<String> errors = new ArrayList<>();

    public static void logWarn(String text, Constants event, String errorTag) {
        WARNINGS.add(event + " " + errorTag);
        Log.w("AdInfo", event + " " + errorTag + " " + text);
    }

    public int getRetry() {
        return retry;
    }

    public void reportError(String tag, String message, String code, String detail) {
        errors.add(message);
    }

    public String getDefaultText(String key) {
        String text = texts.get(key);
        return text == null ? "" : text;
    }

    public String getErrorTag() {
        return errorTag;
    }

    public void start() {
        started = true;
    }

    public void prepare() {
        prepared = true;
    }

    public void refresh() {
        refreshed++;
    }

    /**
     * Parses the stored text as an int, e.g. "30" gives 30; a missing key hands parseInt a null,
     * which also throws NumberFormatException, so absent and non-numeric values both give -1.
     */
    public int loadTimeout(String key) {
        try {
            return Integer.parseInt(texts.get(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
