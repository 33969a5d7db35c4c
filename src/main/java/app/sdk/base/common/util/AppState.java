package app.sdk.base.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.onetrack.net.NetworkChecker;

import java.util.Date;

import app.sdk.base.runtime.context.ContextHolder;

/** The app's state as the analytics events carry it: the clock, whether the app is in front, the network type. */
public class AppState {

    private static final AppState INSTANCE = new AppState();

    /** True while an activity of the app is started. */
    public volatile boolean active;
    private int started;
    private Application watched;

    public static AppState getInstance() {
        return INSTANCE;
    }

    /** Follows the activities of the app to keep {@link #active}. */
    public synchronized void init() {
        Application app = ContextHolder.getInstance().getApplication();
        if (app == null || app == watched) {
            return;
        }
        watched = app;
        started = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { active = ++started > 0; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { active = --started > 0; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public Date getCurrentDate() {
        return new Date();
    }

    /** The network type, as the analytics SDK's network checker names it. */
    public String getStatus() {
        return NetworkChecker.getNetType(ContextHolder.getInstance().getContext()).toString();
    }
}
