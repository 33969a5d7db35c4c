package ads.ui.core.util;

import android.view.View;

/** Takes ready image ad views that no one asked for: the last one waits here. */
public class DefaultAdListener implements AdListener {
    private static final DefaultAdListener INSTANCE = new DefaultAdListener();
    public View lastLoaded;

    public static DefaultAdListener getInstance() {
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
