/*
 * Tests the AdLoader base class and its registration with AdBridge. A minimal Loader subclass
 * records onResume calls, and a stub MsgAgent captures the value passed to clearTimeOutAd. An
 * AdSource with a recording listener is run through start and reset. The delayed-load test
 * advances the main looper in two steps so that the configured delay falls between them. AdBridge
 * is reached through getInstance, so every registration here goes to one shared instance.
 */
package ad.mediation.agent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.mediation.agent.service.AdLifecycleServiceImpl;
import ad.mediation.base.agent.lifecycle.api.AdLifecycleService;
import com.jh.qqttl.mi.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * Minimal concrete loader: fixed name "test", a checkAD that does nothing, and an onResume
     * that records "resume" so the bridge's lifecycle relay can be observed.
     */
    static class Loader extends AdLoader {
        final List<String> calls = new ArrayList<>();

        @Override
        public String getName() {
            return "test";
        }

        @Override
        public void checkAD(AdInfo adInfo) {
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }
    }

    @Test
    public void clearingATimedOutAdClearsItThroughItsAgent() {
        // A one-element array lets the anonymous agent write back the value it received.
        final int[] cleared = {0};
        Loader loader = new Loader();
        loader.baseMsgAgent = new app.ui.card.card.MsgAgent() {
            @Override public void clearTimeOutAd(int value) { cleared[0] = value; }
            @Override public void loadAd(AdInfo adData) { }
            @Override public void showAd(AdInfo adData) { }
            @Override public void track(AdInfo adData) { }
            @Override public void reportError(AdInfo adData) { }
            @Override public void destroy(AdInfo adData) { }
        };
        // clearTimeOutAd hands the AdInfo's number, 42, to the loader's baseMsgAgent.
        loader.clearTimeOutAd(new AdInfo("", 42));
        assertEquals(42, cleared[0]);
    }

    @Test
    public void delayedLoadRoutesOnceTheDelayHasPassed() {
        Loader loader = new Loader();
        // A delay of 2 is checked as 2000 ms: at 1900 ms no failure is set, at 2000 ms it is.
        loader.setDelayLoadAdTime(2);
        AdInfo adInfo = new AdInfo("unknown-source", 1);
        // The source name matches no known source, so once the delay passes the routing sets
        // adInfo.failure.
        loader.loadAD(adInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(adInfo.failure);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(adInfo.failure);
    }

    @Test
    public void lifecycleServiceIsStartedByTheAppAndSlotsBindAndReset() {
        // The application is expected to provide exactly one AdLifecycleService, and it is
        // AdLifecycleServiceImpl.
        List<AdLifecycleService> services = MainApplication.services(AdLifecycleService.class);
        assertEquals(1, services.size());
        assertTrue(services.get(0) instanceof AdLifecycleServiceImpl);
        Loader loader = new Loader();
        AdBridge.getInstance().register(loader);
        // The loader is registered before the activity is built, so the bridge records the new
        // activity and calls the loader's onResume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity, AdBridge.getInstance().activity);
        assertTrue(loader.calls.contains("resume"));

        final List<String> slotEvents = new ArrayList<>();
        AdSource source = new AdSource();
        source.mode = "placement-1";
        // Only onLoaded and onResult are recorded; the other callbacks are ignored by this test.
        source.cacheFile = new AdSource.Listener() {
            @Override public void onResult(boolean result) { slotEvents.add("result " + result); }
            @Override public void onLoaded() { slotEvents.add("loaded"); }
            @Override public void onShow() { }
            @Override public void onClick() { }
            @Override public void onClose() { }
            @Override public void onReward() { }
            @Override public void onSettings(SettingsProvider settings) { }
            @Override public void onTemplate(SettingsProvider settings) { }
        };
        AdBridge.getInstance().register(source);
        AdInfo adInfo = new AdInfo("splash", 3);
        // start copies the source's mode into adInfo.placement, sets status 1, and fires onLoaded
        // before onResult(true).
        source.start(adInfo);
        assertEquals("placement-1", adInfo.placement);
        assertEquals(1, adInfo.status);
        assertEquals("[loaded, result true]", slotEvents.toString());
        // reset puts the slot's status back to 0 and leaves the bridge with no registered sources.
        source.reset();
        assertEquals(0, adInfo.status);
        assertTrue(AdBridge.getInstance().sources.isEmpty());
    }
}
