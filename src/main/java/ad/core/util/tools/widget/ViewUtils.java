/*
 * Detaches a view from its parent ViewGroup; a null view, or one without a ViewGroup parent, is
 * left untouched.
 */
package ad.core.util.tools.widget;

import android.view.View;
import android.view.ViewGroup;

/** Takes a view off its parent. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
