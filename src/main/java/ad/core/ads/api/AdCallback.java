package ad.core.ads.api;

import android.app.Activity;
import android.view.View;

/** The host side of a splash: its activity and where the splash's frame goes. */
public interface AdCallback {
    Activity getActivity();

    void showView(View view, String position);
}
