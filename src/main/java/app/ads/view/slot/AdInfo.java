/*
 * Declares setup that binds a run mode with an AdLoadListener, sets a tracking flag and game id,
 * and reports a string.
 */
package app.ads.view.slot;

import android.content.Context;
import app.ads.view.common.AdLoadListener;

public interface AdInfo {
    void bind(int adRunMode, AdLoadListener adLoadListener);
    void configure(boolean allowTracking, String gameId);
    void report(Context context, String string2);

}
