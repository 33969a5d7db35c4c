/*
 * Declares a contract for receiving a Context and reporting whether the implementer is active.
 */
package app.ads.view.slot;

import android.content.Context;

public interface ActivityProvider {
    void attachContext(Context context);
    boolean isActive();
}
