package ad.sdk.feed.ad;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** Binds an ad's data to its view. */
public class AdViewBinder {

    public interface RenderListener {
        void onRender(AdView adView, List<View> views, FrameLayout.LayoutParams params);
    }
}
