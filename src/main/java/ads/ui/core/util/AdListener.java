package ads.ui.core.util;

import android.view.View;

/** Told when an image ad view is ready to show. */
public interface AdListener {
    void onLoaded(View view, String from);
}
