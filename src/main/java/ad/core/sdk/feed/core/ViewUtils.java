/*
 * Removes a view from its parent ViewGroup; null views and views without a ViewGroup parent are
 * ignored.
 */
package ad.core.sdk.feed.core;

import android.view.View;
import android.view.ViewGroup;

/** Takes a view off its parent. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
