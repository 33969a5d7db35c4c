/*
 * Declares initialisation with a Context and storing a string with a Context.
 */
package app.ads.view.slot;

import android.content.Context;

public interface JsonUtil {
    void init(Context context);
    void put(Context context, String string);
}
