/*
 * Extends SettingsProvider with one request method taking a Context, a String key and a
 * String-to-String HashMap.
 */
package app.ads.view.slot;

import android.content.Context;

import java.util.HashMap;

public interface ResponseBody extends SettingsProvider {
    void request(Context context, String key, HashMap<String, String> callback);
}
