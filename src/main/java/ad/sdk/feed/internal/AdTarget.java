package ad.sdk.feed.internal;

import android.app.Activity;

/** Where an interstitial shows: the host's current activity. */
public class AdTarget {
    private final Activity activity;

    public AdTarget(Activity activity) {
        this.activity = activity;
    }

    public Activity getPath() {
        return activity;
    }
}
