/*
 * Process-wide holder for the Application and the current Activity. The activity is held through a
 * weak reference, so a finished activity can still be garbage collected, and getActivity then
 * returns null.
 */
package app.sdk.base.runtime.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application and the current activity; the Application fills it.
 */
public final class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    private Application application;
    /**
     * Starts with an empty reference, so getActivity returns null before any setActivity instead
     * of throwing.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns the application object itself, so callers get an application context, or null before
     * setApplication.
     */
    public Context getContext() {
        return application;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    /** Leaves the game's account: closes the current activity. */
    public void logout() {
        // The reference is read once into a local, so the null check and finish act on the same
        // activity.
        Activity current = getActivity();
        if (current != null) {
            current.finish();
        }
    }
}
