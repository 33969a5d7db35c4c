/*
 * Thin wrapper made per call through of; getScreenWidth reads pixels from the context's resources
 * on every call rather than caching them.
 */
package app.cache.core.base.util;

import android.content.Context;

/** Screen size of a context's display. */
public class DisplayHelper {

    private final Context context;

    private DisplayHelper(Context context) {
        this.context = context;
    }

    public static DisplayHelper of(Context context) {
        return new DisplayHelper(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
