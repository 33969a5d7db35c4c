/*
 * Singleton hub that passes app and activity lifecycle calls to each registered AdLoader and keeps
 * the latest activity. Loaders and sources are added through register; init empties only the
 * source list, so loaders stay registered across resets. The activity field is updated on create,
 * start and resume but not on pause.
 */
package ad.mediation.agent.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The mediation layer: its adapters take the app's lifecycle; its slots are dropped when reset. */
public class AdBridge {
    private static final AdBridge INSTANCE = new AdBridge();
    public final List<AdLoader> loaders = new ArrayList<>();
    public final List<AdSource> sources = new ArrayList<>();
    public Activity activity;

    public static AdBridge getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same object as getInstance.
     */
    public static AdBridge instance() {
        return INSTANCE;
    }

    public void register(AdLoader loader) {
        loaders.add(loader);
    }

    public void register(AdSource source) {
        sources.add(source);
    }

    public void unregister(AdSource source) {
        sources.remove(source);
    }

    /**
     * Clears sources only; registered loaders keep receiving lifecycle calls.
     */
    public void init() {
        sources.clear();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        for (AdLoader loader : loaders) {
            loader.applicationAttachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AdLoader loader : loaders) {
            loader.applicationOnCreate(application);
        }
    }

    /**
     * Records the activity and hands it to each loader's init.
     */
    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        for (AdLoader loader : loaders) {
            loader.init(activity);
        }
    }

    /**
     * Start only records the activity; loaders are not told.
     */
    public void onActivityStart(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pause leaves the activity field unchanged and only notifies the loaders.
     */
    public void activityOnPause(Activity activity) {
        for (AdLoader loader : loaders) {
            loader.onPause();
        }
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
        for (AdLoader loader : loaders) {
            loader.onResume();
        }
    }
}
