/*
 * Converts dp to whole pixels by the display density.
 */
package core.sdk.platform.support.display;

import android.content.Context;

/** dp to pixels. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 10 dp × 2.75 = 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
