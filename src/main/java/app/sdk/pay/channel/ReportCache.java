/*
 * Records in the app's private preferences which source ids have been reported under a key, and
 * counts pending work; the instance comes from HttpClient.getInstance. init must run first: until
 * then getStoredValue answers false and onPrompt does nothing.
 */
package app.sdk.pay.channel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.sdk.base.common.core.HttpClient;

/** Remembers the orders already reported (by key) and the activity's pending count. */
public class ReportCache extends HttpClient {

    private SharedPreferences prefs;
    public int pending;
    public boolean settingsShown;

    public static ReportCache getInstance() {
        return (ReportCache) HttpClient.getInstance(ReportCache.class);
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("report_cache", Context.MODE_PRIVATE);
    }

    public void onInit() {
        pending++;
    }

    public void decrementPending() {
        // Never goes below zero, however many extra calls arrive.
        if (pending > 0) {
            pending--;
        }
    }

    public void showSettings() {
        settingsShown = true;
    }

    public boolean getStoredValue(String key, String source) {
        return prefs != null && source != null && prefs.getStringSet(key, new HashSet<String>()).contains(source);
    }

    public void onPrompt(String key, String source) {
        if (prefs == null || source == null) {
            return;
        }
        // Adds to a copy and writes the whole set back; adding a source twice changes nothing.
        Set<String> values = new HashSet<String>(prefs.getStringSet(key, new HashSet<String>()));
        values.add(source);
        prefs.edit().putStringSet(key, values).apply();
    }
}
