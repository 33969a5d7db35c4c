package ad.sdk.util.common.tracker;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Ad views whose exposure is watched; a released view is dropped. */
public final class ViewTracker {

    public static final Set<View> TRACKED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private ViewTracker() {
    }

    public static void track(View view) {
        TRACKED.add(view);
    }

    public static void untrack(View view) {
        TRACKED.remove(view);
    }
}
