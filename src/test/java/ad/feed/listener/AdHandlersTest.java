/*
 * Robolectric tests drive the feed, splash, rewarded video, interstitial and banner ad handlers
 * against the mediation SDK classes. They check the ordered list of AdListener events and the ad
 * views left in the activity. One shared listener appends each event name to events, so each
 * assertion compares a whole sequence. Loads and timed steps run on the main looper, which idle
 * advances. An assertion therefore sees only the callbacks due by that simulated time. Slot ids
 * and placements reach the handlers through AdLoadInfo maps built by info.
 */
package ad.feed.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.MMAdView;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import app.ads.core.sdk.InterstitialController;
import app.ui.card.holder.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdHandlersTest {

    /**
     * Each test instance gets its own created and resumed activity; content() reads its
     * android.R.id.content frame, where the tests look for MMAdView instances.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Only the event name is kept, so assertions check order and count of events, not their info
     * or detail.
     */
    private final AdListener listener = (info, event, detail) -> events.add(event);

    /**
     * The slot id is stored as a decimal string and the placement under KEY_EXTRA; info(7,
     * "feed-1") yields slot "7" and extra "feed-1".
     */
    static AdLoadInfo info(int slot, String placement) {
        HashMap<String, String> map = new HashMap<>();
        map.put(AdLoadInfo.KEY_SLOT_ID, String.valueOf(slot));
        map.put(AdLoadInfo.KEY_EXTRA, placement);
        return new AdLoadInfo(map);
    }

    /**
     * Advances the main looper's simulated clock by millis and runs every task due by then;
     * idle(0) runs only tasks already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first, root first, so the root itself counts when it matches and the result holds
     * every matching descendant in tree order.
     */
    static <T> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void feedAdLoadsTextOnlyAdBindsItsViewsAndReports() {
        FeedAdHandler bridge = new FeedAdHandler();
        ad.ui.card.manager.AdLoadCallback callback = new ad.ui.card.manager.AdLoadCallback(info(7, "feed-1"), listener);
        bridge.checkAndLoad(callback);
        // The load result is delivered through the main looper, so events stays empty until it is
        // idled.
        idle(0);
        assertEquals(Arrays.asList(AdListener.LOADED), events);
        AdConfig config = callback.config;
        assertEquals("feed-1", config.getDescription());
        // Identity check: the handler caches the very config object the callback received, keyed
        // by slot 7.
        assertTrue(FeedAdHandler.getCacheFile(bridge).get(7) == config);

        FrameLayout card = new FrameLayout(activity);
        content().addView(card);
        // After binding, a single click on the attached card is expected to add SHOWN and then
        // CLICKED after LOADED.
        config.applyLayout(card, new ArrayList<View>(), new FrameLayout.LayoutParams(-1, -2));
        card.performClick();
        assertEquals(Arrays.asList(AdListener.LOADED, AdListener.SHOWN, AdListener.CLICKED), events);

        // A new callback with a null listener but the same slot still clears the entry, so removal
        // goes by slot id rather than by callback object.
        bridge.destroyAd(new ad.ui.card.manager.AdLoadCallback(info(7, "feed-1"), null));
        assertNull(FeedAdHandler.getCacheFile(bridge).get(7));
    }

    @Test
    public void feedAdWithoutIconOrImageListIsDelivered() {
        ad.ui.card.manager.AdLoadCallback callback = new ad.ui.card.manager.AdLoadCallback(info(9, "feed-9"), listener);
        // The ad returns null for both icon and image list and is handed straight to
        // onFeedAdLoaded, skipping the loader, to show that a null image source still ends in
        // LOADED.
        MMFeedAd ad = new MMFeedAd("feed-9", new MMAdConfig()) {
            @Override public MMAdImage getIcon() { return null; }
            @Override public List<MMAdImage> getImageList() { return null; }
        };
        new FeedAdLoadCallback(new FeedAdHandler(), callback, activity).onFeedAdLoaded(Collections.singletonList(ad));
        assertEquals(Arrays.asList(AdListener.LOADED), events);
    }

    @Test
    public void feedAdWithoutPlacementFails() {
        // An empty placement string makes the load report FAILED once the looper runs, with no
        // LOADED before it.
        new FeedAdHandler().checkAndLoad(new ad.ui.card.manager.AdLoadCallback(info(8, ""), listener));
        idle(0);
        assertEquals(Arrays.asList(AdListener.FAILED), events);
    }

    @Test
    public void splashShowsInTheActivityAndFinishesAfterItsTimeout() {
        SplashAdHandler.getInstance().show(info(3, "splash-1"), listener);
        idle(0);
        assertEquals(1, find(content(), MMAdView.class).size());
        assertEquals(Arrays.asList(AdListener.SHOWN), events);
        // Six simulated seconds pass the splash timeout: CLOSED follows SHOWN, no MMAdView remains
        // in content, and the splash's cacheFile is detached.
        idle(6000);
        assertEquals(Arrays.asList(AdListener.SHOWN, AdListener.CLOSED), events);
        assertEquals(0, find(content(), MMAdView.class).size());
        assertNull(SplashAdHandler.getInstance().cacheFile.getParent());
    }

    @Test
    public void rewardedVideoRewardsOnlyAWatchedVideo() {
        RewardVideoAdHandler reward = new RewardVideoAdHandler();
        // process loads slot 4 first; show only displays what that load prepared.
        reward.process(info(4, "rv-1"));
        idle(0);
        reward.show(info(4, "rv-1"), listener);
        MMAdView view = find(content(), MMAdView.class).get(0);
        // Three simulated seconds of display count as watched, so closing yields REWARDED before
        // CLOSED.
        idle(3000);
        view.close.performClick();
        assertEquals(Arrays.asList(AdListener.SHOWN, AdListener.REWARDED, AdListener.CLOSED), events);

        // Clearing events lets the second round be compared on its own.
        events.clear();
        reward.process(info(4, "rv-1"));
        idle(0);
        reward.show(info(4, "rv-1"), listener);
        // Closing straight after show, with no time elapsed, reports FAILED in place of REWARDED.
        find(content(), MMAdView.class).get(0).close.performClick();
        assertEquals(Arrays.asList(AdListener.SHOWN, AdListener.FAILED, AdListener.CLOSED), events);
    }

    @Test
    public void interstitialShowsHalfASecondLaterAndIsReleasedOnClose() {
        InterstitialAdHandler interstitial = new InterstitialAdHandler();
        // sync loads slot 5, stores the ad in ads and records it as pending in
        // InterstitialController.
        interstitial.sync(info(5, "fs-1"));
        idle(0);
        assertNotNull(interstitial.ads.get(5));
        assertEquals(5, InterstitialController.getInterstitial().pending.getSlotId());
        interstitial.show(info(5, "fs-1"), listener);
        assertNull(InterstitialController.getInterstitial().pending); // the next focus does not show it again
        // The show is delayed: nothing at 400 ms, SHOWN once the total reaches 500 ms.
        idle(400);
        assertTrue(events.isEmpty());
        idle(100);
        assertEquals(Arrays.asList(AdListener.SHOWN), events);
        find(content(), MMAdView.class).get(0).close.performClick();
        assertEquals(Arrays.asList(AdListener.SHOWN, AdListener.CLOSED), events);
        // Closing the interstitial removes slot 5 from ads.
        assertNull(interstitial.ads.get(5));
    }

    @Test
    public void bannerShowsInABottomFrameAndClearingRemovesEveryBanner() {
        BannerAdHandler banner = new BannerAdHandler();
        // init runs before any handle call so the handler is ready to place banner frames.
        banner.init();
        for (int slot = 1; slot <= 3; slot++) {
            banner.handle(info(slot, "bn-" + slot), listener);
        }
        idle(0);
        // Three slots give three frames in cacheFile, keyed by slot id.
        assertEquals(3, banner.cacheFile.size());
        FrameLayout frame = banner.cacheFile.get(1);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) frame.getLayoutParams()).gravity);
        MMAdView view = find(frame, MMAdView.class).get(0);
        // The banner height keeps a 54:360 ratio to its width; a width of 360 gives 54, a width of
        // 720 gives 108.
        assertEquals(view.getLayoutParams().width * 54 / 360, view.getLayoutParams().height);
        // containsAll because three banners interleave their events, so only presence is checked,
        // not order.
        assertTrue(events.containsAll(Arrays.asList(AdListener.LOADED, AdListener.SHOWN)));

        banner.clearBanners();
        // clearBanners empties the frame map and removes every MMAdView from the content frame.
        assertEquals(0, banner.cacheFile.size());
        assertEquals(0, find(content(), MMAdView.class).size());
    }
}
