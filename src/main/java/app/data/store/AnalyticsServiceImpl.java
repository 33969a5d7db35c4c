/*
 * Every reported event goes to two sinks: AnalyticsHelper gets the original object map and the
 * adapter gets the same entries as strings. init must come first, since it starts both SDKs and
 * subscribes this object to activity callbacks. Of those callbacks, only created, resumed, paused
 * and destroyed reach the adapter.
 */
package app.data.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.milevio.bridge.AnalyticsAdapter;

import java.util.HashMap;
import java.util.Map;

import app.analytics.umeng.AnalyticsHelper;
import app.core.registry.provider.api.service.AnalyticsService;
import app.sdk.base.runtime.context.ContextHolder;

/**
 * Analytics service over the app's analytics helper and the Umeng adapter: the adapter is set up
 * when the service starts, hears each activity's lifecycle and gets every reported event.
 */
public class AnalyticsServiceImpl implements AnalyticsService, Application.ActivityLifecycleCallbacks {

    private final BaseAnalyticsAdapter adapter = new AnalyticsAdapter();

    @Override
    public void init(Context context) {
        AnalyticsHelper.initSdk(context);
        // Assumes the application context is an Application; the cast throws otherwise.
        Application application = (Application) context.getApplicationContext();
        adapter.applicationOnCreate(application);
        adapter.init(context);
        // Registered last, so activities created before init never get an adapter onCreate.
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void report(String event, Map<String, Object> params) {
        AnalyticsHelper.report(event, params);
        // A null params map reaches the adapter as null, not as an empty map. Values go through
        // String.valueOf, so {"level": 3} becomes {"level": "3"} and a null value becomes "null".
        HashMap<String, String> values = null;
        if (params != null) {
            values = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        adapter.event(ContextHolder.getInstance().getContext(), event, values);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        adapter.onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        adapter.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        adapter.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        adapter.onDestroy(activity);
    }
}
