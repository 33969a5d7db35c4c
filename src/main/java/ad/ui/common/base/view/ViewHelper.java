/*
 * Removes a view from its parent container, if it has one, so the view can be added somewhere
 * else.
 */
package ad.ui.common.base.view;

import android.view.View;
import android.view.ViewGroup;

/** Takes a view off its parent. */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void removeFromParent(View view) {
        // A null view, or a parent that is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
