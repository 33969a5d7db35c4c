package ad.sdk.view.banner;

import android.view.ViewGroup;

/** Where banner ad views are shown. */
public class AdHost {
    public final ViewGroup container;

    public AdHost(ViewGroup container) {
        this.container = container;
    }

    /** One banner view's place in its host. */
    public static class Entry {
    }
}
