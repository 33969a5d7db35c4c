package ads.ui.core.util;

import android.view.View;

/** Takes ready image ad views that no one asked for: the last one waits here. */
public class ActivityListener implements AdListener {
    private static final ActivityListener INSTANCE = new ActivityListener();
    public View lastLoaded;

    public static ActivityListener getInstance() {
        return INSTANCE;
    }

    public void onAdLoaded(View view, String from) {
        onLoaded(view, from);
    }

    @Override
    public void onLoaded(View view, String from) {
        lastLoaded = view;
    }
}
