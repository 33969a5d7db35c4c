/*
 * Checks which classes the bridge's private loadClass accepts and where each one goes. An enabled
 * LifecycleCallback is added to adModules, a disabled one is accepted but not added, and an
 * AppInitTask is run at load time. Other classes and names that don't resolve are refused. Events
 * sent afterwards reach only the added plugin: a value map through recordEvent and a single value
 * through reportEvent.
 */
package app.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.init.AppInitTask;
import app.init.LifecycleCallback;

@RunWith(RobolectricTestRunner.class)
public class PluginLoadingTest {

    /**
     * Static so plugins that the bridge creates by reflection can write to it.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Channel extends LifecycleCallback {
        @Override public boolean isEnabled(Context context) { return true; }
        @Override public void loadEvents(Context context, String station) { }
        @Override public void reportEvent(Context context, String eventName, String value) { calls.add("report " + eventName); }
        @Override public void recordEvent(Context context, String eventName, HashMap<String, String> values) { calls.add("record " + eventName + values); }
        @Override public void onReport(double time, String eventName, int adType, double devMode, int serInt) { }
        @Override public void onScreenEntered(Activity activity) { }
        @Override public void onPageStart(Activity activity) { }
        @Override public void onPageStop(Activity activity) { }
        @Override public void onPageDestroy(Activity activity) { }
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
        @Override public void onTouch(double x, double y, int aceMode) { }
    }

    /**
     * Accepted by loadClass but kept out of adModules, since it reports itself not enabled;
     * otherwise "record pass" would appear twice.
     */
    public static class Disabled extends Channel {
        @Override public boolean isEnabled(Context context) { return false; }
    }

    public static class InitOnly extends AppInitTask {
        /**
         * Logging "init" shows that the bridge calls shouldInit while loading the class.
         */
        @Override public boolean shouldInit(Application application) { calls.add("init"); return true; }
    }

    @Test
    public void pluginsNamedByClassAreLoadedByTheirKind() throws Exception {
        // the log tags are hidden strings (all ""): the logger's call-site prefix rests on a hidden
        // separator and can't be built here, so those tags are not loggable in this test
        org.robolectric.shadows.ShadowLog.setLoggable("", android.util.Log.ASSERT);
        // A new bridge rather than the singleton, so adModules holds only what this test loads.
        AdBridge bridge = new AdBridge();
        Field modules = AdBridge.class.getDeclaredField("adModules");
        modules.setAccessible(true);
        Method load = AdBridge.class.getDeclaredMethod("loadClass", String.class);
        load.setAccessible(true);

        assertTrue((Boolean) load.invoke(bridge, Channel.class.getName()));
        assertTrue((Boolean) load.invoke(bridge, Disabled.class.getName()));
        assertTrue((Boolean) load.invoke(bridge, InitOnly.class.getName()));
        // A class of neither kind and a name that can't be resolved both give false.
        assertFalse((Boolean) load.invoke(bridge, String.class.getName()));
        assertFalse((Boolean) load.invoke(bridge, "no.such.Plugin"));
        // Only Channel ends up in the module list.
        assertEquals(1, ((List<?>) modules.get(bridge)).size());

        HashMap<String, String> values = new HashMap<>();
        values.put("level", "3");
        bridge.event("pass", values);
        // A single value reaches the plugin through reportEvent.
        bridge.event("open", "v");
        assertEquals("[init, record pass{level=3}, report open]", calls.toString());
    }
}
