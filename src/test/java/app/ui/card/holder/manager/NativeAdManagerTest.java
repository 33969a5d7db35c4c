/*
 * Tests NativeDispatchProxy, which stores ad panels by ad id, dispatches an ad into a view in the
 * activity's content frame and reports show and close to an AdCallback. Once an ad closes, its
 * stored panel is dropped. Each test resets the proxy singleton so panels stored by one test
 * cannot reach another. The callback records "show" and "close" with the ad id so their order can
 * be checked. One test opens the player activity for a registered video ad.
 */
package app.ui.card.holder.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jh.qqttl.mi.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adsdk.core.ads.proxy.NativeDispatchProxy;
import app.common.util.text.codec.TextDecoder;
import app.sdk.base.runtime.context.ContextHolder;
import app.ui.card.ads.AdCallback;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.OverlayPanel;
import app.ui.card.holder.TestPanels;
import app.ui.card.holder.base.BaseAdView;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    // ad and open types are hidden strings of the ad config: the test reads them the same way.
    private static final String NATIVE = TextDecoder.decode(new byte[]{}, 142);
    /**
     * Used as each ad's type and open type. Appending "?" to NATIVE gives a type the dispatcher
     * does not handle.
     */
    private static final String INLINE = TextDecoder.decode(new byte[]{}, 49);

    private final List<String> events = new ArrayList<>();
    /**
     * onClick records nothing because no test clicks an ad.
     */
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onShow(AdInfo adInfo) {
            events.add("show " + adInfo.getId());
        }

        @Override
        public void onClick(AdInfo adInfo) {
        }

        @Override
        public void onClose(AdInfo adInfo) {
            events.add("close " + adInfo.getId());
        }
    };
    private ViewGroup content;
    private NativeDispatchProxy proxy;

    @Before
    public void setUp() {
        // the log tags are hidden strings (all ""): the logger's call-site prefix rests on a hidden
        // separator and can't be built here, so those tags are not loggable in this test
        org.robolectric.shadows.ShadowLog.setLoggable("", android.util.Log.ASSERT);
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        content = activity.findViewById(android.R.id.content);
        // Clearing the static instance makes getInstance build a new proxy with no stored panels.
        NativeDispatchProxy.instance = null;
        proxy = NativeDispatchProxy.getInstance();
    }

    private OverlayPanel panel(AdInfo adInfo, final List<View> registered) {
        OverlayPanel panel = TestPanels.panel(adInfo, 16, 9, registered);
        panel.typeRef16 = "Title";
        return panel;
    }

    @Test
    public void dispatchedAdIsShownOnEventAndClosedByCodeId() {
        AdInfo adInfo = new AdInfo(7, "code-7", NATIVE, INLINE, 1, "http://127.0.0.1/ad");
        List<View> registered = new ArrayList<>();
        OverlayPanel panel = panel(adInfo, registered);
        proxy.putData(7, panel);
        assertSame(panel, proxy.getNativeData(7));

        // After dispatch, the looper is idled for 200 ms to run posted work, then eventCallBack(7)
        // is sent. Only after that are the view and its show event checked.
        proxy.dispatchAd(adInfo, callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        proxy.eventCallBack(7);

        // The newest child of the content frame is the ad view, and it holds the same panel stored
        // under id 7.
        BaseAdView view = (BaseAdView) content.getChildAt(content.getChildCount() - 1);
        assertSame(panel, view.data);
        assertFalse(registered.isEmpty());
        assertEquals("show 7", events.get(0));

        // Closing by code string removes the view, drops the stored panel and fires one close. The
        // later closeAd(7) finds nothing and adds no event, so the count stays at 2.
        proxy.closeNativeAd("code-7");
        assertNull(view.getParent());
        assertNull(proxy.getNativeData(7));
        assertEquals("close 7", events.get(1));
        proxy.closeAd(7);
        assertEquals(2, events.size());
    }

    @Test
    public void unknownAdTypeIsReportedAndItsDataDropped() {
        // With an unknown type, dispatch drops the stored panel and adds one report to the ad.
        AdInfo adInfo = new AdInfo(8, "code-8", NATIVE + "?", INLINE, 1, "http://127.0.0.1/ad");
        proxy.putData(8, panel(adInfo, new ArrayList<View>()));
        proxy.dispatchAd(adInfo, callback);
        assertNull(proxy.getNativeData(8));
        assertEquals(1, adInfo.reports.size());
    }

    @Test
    public void playerPlaysTheAdNamedByTheIdExtraAndTellsItsCallback() {
        AdInfo adInfo = new AdInfo(10, "code-10", NATIVE, INLINE, 1, "http://127.0.0.1/ad.mp4");
        // The player looks its ad up in the registry by the integer id in the intent extra, so the
        // ad and its callback are registered first.
        app.ui.card.ads.NativeAdRegistry.getInstance().register(adInfo, callback);
        android.content.Intent intent = new android.content.Intent()
                .putExtra(TextDecoder.decode(new byte[]{}, 21), 10);
        org.robolectric.android.controller.ActivityController<com.player.PlayerActivity> player =
                Robolectric.buildActivity(com.player.PlayerActivity.class, intent).setup();
        // The video view plays the ad's URL. onShow fires during setup and onClose on destroy.
        assertEquals("http://127.0.0.1/ad.mp4", shadowOf(player.get().videoView).getVideoURIString());
        assertEquals("show 10", events.get(0));
        player.destroy();
        assertEquals("close 10", events.get(1));

        // Started without the id extra, the player finishes at once.
        assertTrue(Robolectric.buildActivity(com.player.PlayerActivity.class).setup().get().isFinishing());
    }

    @Test
    public void embeddedAdIsShownAndClosedById() {
        AdInfo adInfo = new AdInfo(9, "code-9", NATIVE, INLINE, 1, "http://127.0.0.1/ad");
        OverlayPanel panel = panel(adInfo, new ArrayList<View>());
        // An embedded ad opens straight from its panel without putData. Its show and close still
        // come through eventCallBack and closeAd by id.
        assertTrue(proxy.openEmbeddedAd(panel, callback));
        proxy.eventCallBack(9);
        assertEquals("show 9", events.get(0));
        proxy.closeAd(9);
        assertEquals("close 9", events.get(1));
    }
}
