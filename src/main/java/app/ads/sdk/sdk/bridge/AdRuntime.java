package app.ads.sdk.sdk.bridge;

import android.app.Activity;

import app.sdk.base.runtime.context.ContextHolder;

/**
 * The ad layer's host: the activity it is attached to, whose package names the components that
 * take deep links.
 */
public final class AdRuntime {

    private static final AdRuntime instance = new AdRuntime();

    public Activity activity;

    public static AdRuntime getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    // Package of the host (the attached activity's, else the app's); the deep-link targets are its components.
    public String getPrefix() {
        return activity != null ? activity.getPackageName() : ContextHolder.getInstance().getContext().getPackageName();
    }
}
