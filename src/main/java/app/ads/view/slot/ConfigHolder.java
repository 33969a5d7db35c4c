/*
 * Declares two methods, one accepting a String message and the other an Android Context.
 */
package app.ads.view.slot;

import android.content.Context;

public interface ConfigHolder {
    void onMessage(String message);

    void setContext(Context context);
}
