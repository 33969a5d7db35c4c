/*
 * Declares one operation that collects data given an application Context.
 */
package app.ads.view.slot;

import android.content.Context;

public interface DeviceInfo2 {
    void collect(Context applicationContext);
}
