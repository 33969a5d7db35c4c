/*
 * Checks that the ad bridge loads a plugin by class name and then forwards activity lifecycle
 * calls, events with a parameter map and pay calls to it in the order they come. It also checks
 * that the bridge records key events in KeyBehavior. The plugin logs each call into a shared list,
 * so the whole sequence is compared as one string.
 */
package app.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.init.LifecycleCallback;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {

    /**
     * Static so the plugin, which the bridge creates from its class name, can write to it.
     */
    static final List<String> calls = new ArrayList<>();

    /** An analytics plugin as the bridge loads them by class name. */
    public static class Plugin extends LifecycleCallback {
        /**
         * Logging isEnabled shows that the bridge asked it while loading.
         */
        @Override public boolean isEnabled(Context context) { calls.add("enabled"); return true; }
        @Override public void loadEvents(Context context, String station) { }
        @Override public void reportEvent(Context context, String name, String value) { calls.add("report:" + name + "=" + value); }
        @Override public void recordEvent(Context context, String name, HashMap<String, String> values) { calls.add("record:" + name + values); }
        @Override public void onReport(double time, String name, int adType, double devMode, int serInt) { calls.add("pay:" + name); }
        @Override public void onScreenEntered(Activity activity) { calls.add("create"); }
        @Override public void onPageStart(Activity activity) { calls.add("resume"); }
        @Override public void onPageStop(Activity activity) { calls.add("pause"); }
        @Override public void onPageDestroy(Activity activity) { calls.add("destroy"); }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { calls.add("result:" + requestCode); }
        @Override public void onTouch(double x, double y, int aceMode) { calls.add("touch"); }
    }

    @Test
    public void forwardsActivityLifecyclePayAndKeyEventsToPlugins() throws Exception {
        // the log tags are hidden strings: the logger's call-site prefix can't be built for them
        org.robolectric.shadows.ShadowLog.setLoggable("", android.util.Log.ASSERT);
        Application app = RuntimeEnvironment.getApplication();
        AdBridge bridge = AdBridge.getInstance();
        bridge.applicationAttachBaseContext(app, app);
        // loadClass is private, so it is called by reflection; true means the plugin was accepted.
        Method load = AdBridge.class.getDeclaredMethod("loadClass", String.class);
        load.setAccessible(true);
        assertEquals(true, load.invoke(bridge, Plugin.class.getName()));

        // The activity is only built and not created, so the plugin sees only the calls made
        // through the bridge.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        bridge.activityOnCreate(activity);
        bridge.activityOnResume(activity);
        bridge.activityOnPause(activity);
        bridge.activityOnActivityResult(activity, 7, 0, null);
        bridge.activityOnDestroy(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        // An event with a map reaches the plugin through recordEvent, not reportEvent.
        bridge.event("level_up", params);
        bridge.pay(6.0, "gem", 1, 6.0, 2);
        assertEquals("[enabled, create, resume, pause, result:7, destroy, record:level_up{level=3}, pay:gem]",
                calls.toString());
        // The bridge also counts the event in KeyBehavior, and after pause and destroy it no
        // longer reports itself as resumed.
        assertEquals(1, KeyBehavior.getInstance().getEventCount("level_up"));
        assertTrue(KeyBehavior.getInstance().isResumed() == false);
    }
}
