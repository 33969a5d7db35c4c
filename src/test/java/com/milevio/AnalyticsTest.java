/*
 * Checks several analytics paths that end in MobclickAgent, whose recorded events are read back by
 * name. One goes from StatsReporter through an EventTracker module added to AdBridge by
 * reflection. Two call the talmetec and milevio adapters directly, including the pay-source
 * mapping. The last goes through the first AnalyticsService the application registered and through
 * activity lifecycle callbacks.
 */
package com.milevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.jh.qqttl.mi.MainApplication;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.registry.provider.api.service.AnalyticsService;
import app.init.LifecycleCallback;
import app.sdk.init.AdBridge;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Scans every recorded event and keeps the last one with this name, or null if there is none.
     * Later events of the same name override earlier ones, which is why the stage_clear check sees
     * the adapter's event.
     */
    private static MobclickAgent.Event last(String name) {
        MobclickAgent.Event found = null;
        for (MobclickAgent.Event e : MobclickAgent.getEvents()) {
            if (e.name.equals(name)) found = e;
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static void addModule(LifecycleCallback module) throws Exception {
        // The bridge loads its modules from the hidden config; the test hands one in directly.
        Field f = AdBridge.class.getDeclaredField("adModules");
        f.setAccessible(true);
        ((List<LifecycleCallback>) f.get(AdBridge.getInstance())).add(module);
    }

    @Test
    public void statsReporterReachesUmengThroughTheEventForwardingModule() throws Exception {
        addModule(new com.velvovik.EventTracker());
        Map<String, String> values = new HashMap<>();
        values.put("lv", "3");
        StatsReporter.reportEvent("level_up", values);
        // String.valueOf makes the check pass whether the parameter arrives as text or as a
        // number.
        assertEquals("3", String.valueOf(last("level_up").params.get("lv")));
    }

    @Test
    public void talmetecAdapterSendsThePlainKeyWithTheDeviceIds() {
        Application app = RuntimeEnvironment.getApplication();
        com.talmetec.AnalyticsAdapter adapter = new com.talmetec.AnalyticsAdapter();
        assertTrue(adapter.isEnabled(app));
        HashMap<String, String> data = new HashMap<>();
        data.put("score", "12");
        adapter.recordEvent(app, "match_end", data);
        MobclickAgent.Event e = last("match_end");
        // The text "12" arrives as the integer 12, so this adapter converts numeric values.
        assertEquals(12, e.params.get("score"));
        adapter.onTouch(6.0, 60.0, 2);
        // onTouch(6.0, 60.0, 2) produces a $pay event whose cash is the first argument.
        assertEquals(6.0, last("$pay").params.get("cash"));
    }

    @Test
    public void umengAdapterMapsThePaySourceAndSendsEvents() {
        Application app = RuntimeEnvironment.getApplication();
        com.milevio.bridge.AnalyticsAdapter adapter = new com.milevio.bridge.AnalyticsAdapter();
        adapter.init(app);
        adapter.pay(6.0, 60.0, 5);
        // The source is mapped rather than passed through: 5 becomes 25, 120 becomes 70 and 150
        // becomes 1.
        assertEquals(25, last("$pay").params.get("source"));
        adapter.pay(6.0, 60.0, 120);
        assertEquals(70, last("$pay").params.get("source"));
        adapter.pay(6.0, 60.0, 150);
        assertEquals(1, last("$pay").params.get("source"));
        adapter.event(app, "shop_open", "weapons");
        // event(app, name, value) sends value under a parameter named after the event itself.
        assertEquals("weapons", last("shop_open").params.get("shop_open"));
    }

    @Test
    public void theStartsAnalyticsServiceReachesTheUmengAdapterWithEventsAndActivities() {
        Map<String, Object> params = new HashMap<>();
        params.put("stage", 2);
        // services(...).get(0) is the first AnalyticsService registered by the application.
        MainApplication.services(AnalyticsService.class).get(0).report("stage_clear", params);
        // the helper's event (with the device ids) comes first, then the adapter's with the values as text
        assertEquals(Map.of("stage", "2"), last("stage_clear").params);
        Robolectric.buildActivity(Activity.class).setup().pause();
        // A plain Activity's resume and pause arrive as $resume and $pause events, with the class
        // name as page.
        assertEquals(Activity.class.getName(), last("$resume").params.get("page"));
        assertEquals(Activity.class.getName(), last("$pause").params.get("page"));
    }
}
