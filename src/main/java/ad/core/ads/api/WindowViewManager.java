/*
 * Detaches a view from its parent through a shared instance; a null view or one whose parent is
 * not a ViewGroup is left alone.
 */
package ad.core.ads.api;

import android.view.View;
import android.view.ViewGroup;

/** Takes a splash's cover view off the window. */
public class WindowViewManager {
    private static final WindowViewManager INSTANCE = new WindowViewManager();

    public static WindowViewManager getInstance() {
        return INSTANCE;
    }

    public void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
