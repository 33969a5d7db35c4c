/*
 * Wraps a single rendered view that is fixed at construction.
 */
package ad.sdk.feed.ad;

import android.view.View;

/** A rendered ad's view. */
public class AdView {
    private final View view;

    public AdView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
