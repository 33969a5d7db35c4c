package ad.sdk.base.feed.sdk;

import android.view.ViewGroup;

/** Releases an ad's player view: empties it and takes it off the screen. */
public final class AdLoadPlayerUtils {

    private AdLoadPlayerUtils() {
    }

    public static void release(ViewGroup group) {
        if (group == null) {
            return;
        }
        group.removeAllViews();
        if (group.getParent() instanceof ViewGroup) {
            ((ViewGroup) group.getParent()).removeView(group);
        }
    }
}
