package ad.core.util.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import app.sdk.base.runtime.context.ContextHolder;

/** The current activity, and the loading view shown under a splash until it renders. */
public class AppActivityManager {
    private static final AppActivityManager INSTANCE = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return ContextHolder.getInstance().getActivity();
    }

    public View createSplashView() {
        Activity activity = getTopActivity();
        return activity == null ? null : new ProgressBar(activity);
    }
}
