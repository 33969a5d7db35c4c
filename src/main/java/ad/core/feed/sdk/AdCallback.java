package ad.core.feed.sdk;

import android.app.Activity;
import android.view.View;

/** The host side of a banner: its activity and where the banner's frame goes. */
public interface AdCallback {
    Activity getActivity();

    void addView(View view, String position);
}
