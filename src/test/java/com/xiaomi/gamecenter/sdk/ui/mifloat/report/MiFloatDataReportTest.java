/*
 * Checks that MiFloatDataReport's click reports reach AdBridge's analytics plugins. The bridge is
 * first attached to the application, and Recorder is then loaded through the private loadClass by
 * name. Each report's parameters land in the static recorded field. A click with an id sends that
 * id as event_id, and the default click sends none.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.init.AdBridge;
import app.sdk.init.AdBridgeTest;

@RunWith(RobolectricTestRunner.class)
public class MiFloatDataReportTest {

    /**
     * Static so the test can read the values from whatever Recorder instance the bridge creates
     * from the class name.
     */
    static HashMap<String, String> recorded;

    /** An analytics plugin that keeps the last event's parameters. */
    public static class Recorder extends AdBridgeTest.Plugin {
        @Override public void recordEvent(Context context, String name, HashMap<String, String> values) { recorded = values; }
    }

    @Test
    public void menuClicksReachTheAnalyticsPluginsWithTheirEventId() throws Exception {
        org.robolectric.shadows.ShadowLog.setLoggable("", android.util.Log.ASSERT);
        Application app = RuntimeEnvironment.getApplication();
        AdBridge bridge = AdBridge.getInstance();
        // The bridge is given the application before any plugin is loaded into it.
        bridge.applicationAttachBaseContext(app, app);
        Method load = AdBridge.class.getDeclaredMethod("loadClass", String.class);
        load.setAccessible(true);
        // loadClass is private, so reflection is needed to register Recorder by its class name.
        load.invoke(bridge, Recorder.class.getName());

        MiFloatDataReport.trackIdClick("gift");
        assertEquals("gift", recorded.get("event_id"));
        MiFloatDataReport.trackDefaultClick();
        // recorded now holds the second report's map, which carries no event_id.
        assertEquals(null, recorded.get("event_id"));
    }
}
