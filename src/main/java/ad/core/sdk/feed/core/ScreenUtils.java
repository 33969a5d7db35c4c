package ad.core.sdk.feed.core;

import android.app.Activity;
import android.util.DisplayMetrics;

/** A banner's width in pixels: the configured width in dp, at most the screen's width. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int computeWidth(Activity activity, int widthDp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.min(Math.round(widthDp * metrics.density), metrics.widthPixels);
    }
}
