/*
 * Routes host ad requests to one handler per ad kind and holds the requests that arrive before the
 * mediation SDK is initialized. The constructor builds the six handlers once, and getInstance
 * keeps a single dispatcher. onComplete, routeAction and executeAction each map an action string
 * to one of ten indices with the same two-step match and call the matching handler's entry point,
 * while loadAd passes one request to every handler. Loads from tryLoad wait in pendingAds and
 * completions from onComplete wait in patchUrl until initSdk's success callback replays them,
 * pendingAds first.
 */
package ad.feed.listener;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ad.core.common.util.log.Logger2;
import ad.core.core.AdSdkInitializer;
import ad.feed.feed.TemplateAdHandler;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.lib.text.codec.strings.StringDecoder;
import ad.lib.text.codec.strings.TextDecoder;

public class AdDispatcher {
    public BannerAdHandler bannerHandler;
    public TemplateAdHandler templateHandler;
    public FeedAdHandler feedHandler;
    public SplashAdHandler splashHandler;
    public RewardVideoAdHandler rewardVideoHandler;
    public InterstitialAdHandler interstitialHandler;
    /**
     * Shared dispatcher, created on the first getInstance call.
     */
    public static AdDispatcher instance;
    /**
     * Completed-ad infos received before initialization, keyed by slot id as a string, so a later
     * one for the same slot replaces the earlier; replayed through onComplete once the SDK is
     * ready.
     */
    public Map<String, AdLoadInfo> patchUrl = new HashMap<>();
    // loads asked for before the SDK is ready, each with its own slot key
    public Map<AdLoadInfo, String> pendingAds = new LinkedHashMap<>();
    /**
     * True while an initialization is in flight, so repeated initSdk calls do not start a second
     * one; cleared when the success callback runs.
     */
    public boolean initializing;

    /**
     * Each handler gets init() right after it is created; the splash handler is its shared
     * instance rather than a new object.
     */
    public AdDispatcher() {
        bannerHandler = new BannerAdHandler();
        bannerHandler.init();

        templateHandler = new TemplateAdHandler();
        templateHandler.init();

        feedHandler = new FeedAdHandler();
        feedHandler.init();

        splashHandler = SplashAdHandler.getInstance();
        splashHandler.init();

        rewardVideoHandler = new RewardVideoAdHandler();
        rewardVideoHandler.init();

        interstitialHandler = new InterstitialAdHandler();
        interstitialHandler.init();
    }

    public static AdDispatcher getInstance() {
        if (null == instance) {
            instance = new AdDispatcher();
        }
        return instance;
    }

    /**
     * Only the first argument is used, as the app id, so a call with no arguments throws
     * ArrayIndexOutOfBoundsException; otherwise it always returns true.
     */
    public boolean applyAdData(String... urls) {
        initSdk(urls[0], null);
        return true;
    }

    /**
     * Passes one request to every handler in a fixed order; for the banner and template handlers
     * this removes what they hold for its id, through dismiss and removeAd.
     */
    public void loadAd(AdLoadInfo adLoadInfo) {
        bannerHandler.loadAd(adLoadInfo);
        templateHandler.bind(adLoadInfo);
        feedHandler.loadAd(adLoadInfo);
        splashHandler.process(adLoadInfo);
        rewardVideoHandler.send(adLoadInfo);
        interstitialHandler.loadAd(adLoadInfo);
    }

    /**
     * Returns at once if the SDK is already initialized or an initialization is running, so at
     * most one start is in flight at a time.
     */
    public void initSdk(String appId, final String slotKey) {
        if (AdSdkInitializer.getInstance().isInitialized() || initializing) {
            return;
        }
        initializing = true;
        AdSdkInitializer.getInstance().initSdk(appId, new AdSdkInitializer.SuccessCallback() {
            @Override
            public void onSuccess() {
                // The flag is cleared first; if the SDK still reports itself uninitialized, both
                // queues stay intact and a later initSdk call can start again.
                initializing = false;
                if (!AdSdkInitializer.getInstance().isInitialized()) {
                    return;
                }
                Logger2.log(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 185) + patchUrl.size());
                // Pending loads replay in request order because pendingAds is a LinkedHashMap, and
                // the map is cleared only after every entry has gone to handleLoad.
                for (Map.Entry<AdLoadInfo, String> pending : pendingAds.entrySet()) {
                    AdDispatcher.this.handleLoad(pending.getKey(), pending.getValue());
                }
                pendingAds.clear();
                // Replay the ads that completed before the SDK was ready
                if (patchUrl != null && patchUrl.size() > 0) {
                    // onComplete now sees an initialized SDK, so each parked info is routed
                    // instead of being stored again.
                    for (AdLoadInfo urlInfo : patchUrl.values()) {
                        AdDispatcher.this.onComplete(urlInfo);
                    }
                    patchUrl.clear();
                }
            }
        });
    }

    public void onResume(Activity activity) {

    }

    /**
     * Before initialization the request is queued with its slot key and initialization starts with
     * the info's own slot key as the app id; after it, the request goes straight to handleLoad.
     */
    public void tryLoad(AdLoadInfo adInfo, String slotKey) {
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            // Putting an equal AdLoadInfo again keeps its place in the queue and replaces its slot
            // key with the newer one.
            pendingAds.put(adInfo, slotKey);
            initSdk(adInfo.getSlotKey(), slotKey);
            return;
        }
        handleLoad(adInfo, slotKey);
    }

    /**
     * Until the SDK is ready the info is parked in patchUrl and nothing else happens; initSdk's
     * success callback calls back in here for each parked info.
     */
    public void onComplete(AdLoadInfo urlInfo) {
        String action = urlInfo.getAction();
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            patchUrl.put(urlInfo.getSlotId() + "", urlInfo);
            return;
        }
        Logger2.log(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 98) + action + StringDecoder.decode(new byte[]{}, 214) + urlInfo.getSlotId() + StringDecoder.decode(new byte[]{}, 22) + patchUrl.size());
        // Actions are matched by hash first, then by their decoded names
        int index = -1;
        // A hash match whose name differs, or an unknown action, leaves index at -1, and the
        // second switch then does nothing.
        switch (action.hashCode()) {
            case -2143881299:
                if (action.equals(TextDecoder.decode(new byte[]{}, 67))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (action.equals(TextDecoder.decode(new byte[]{}, 142))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (action.equals(TextDecoder.decode(new byte[]{}, 59))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (action.equals(StringDecoder.decode(new byte[]{}, 229))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (action.equals(TextDecoder.decode(new byte[]{}, 36))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (action.equals(StringDecoder.decode(new byte[]{}, 133))) {
                    index = 5;
                }
                break;
            case 108417:
                if (action.equals(TextDecoder.decode(new byte[]{}, 191))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (action.equals(StringDecoder.decode(new byte[]{}, 201))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (action.equals(StringDecoder.decode(new byte[]{}, 206))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (action.equals(StringDecoder.decode(new byte[]{}, 236))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Indices 0, 1, 2 and 6 share the feed handler and 4 and 9 share the interstitial handler;
        // each remaining index has its own handler.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedHandler.complete(urlInfo);
                break;
            case 3:
                bannerHandler.applyAdData(urlInfo);
                break;
            case 4:
                Logger2.log(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 2) + action + StringDecoder.decode(new byte[]{}, 221) + urlInfo.getSlotId() + TextDecoder.decode(new byte[]{}, 82) + urlInfo.getExtra());
                interstitialHandler.sync(urlInfo);
                break;
            case 5:
                splashHandler.loadAd(urlInfo);
                break;
            case 7:
                Logger2.log(TextDecoder.decode(new byte[]{}, 59), TextDecoder.decode(new byte[]{}, 225) + action + StringDecoder.decode(new byte[]{}, 39) + urlInfo.getSlotId() + TextDecoder.decode(new byte[]{}, 255) + urlInfo.getExtra());
                rewardVideoHandler.process(urlInfo);
                break;
            case 8:
                // A template completion starts a template load without a listener.
                templateHandler.flush(urlInfo);
                break;
            case 9:
                Logger2.log(TextDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 54) + action + StringDecoder.decode(new byte[]{}, 175) + urlInfo.getSlotId() + TextDecoder.decode(new byte[]{}, 220) + urlInfo.getExtra());
                interstitialHandler.sync(urlInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same two-step action match as onComplete but does not wait for initialization; the
     * banner case goes to initSdk, which clears all banners, and the template case goes to ack,
     * which releases the rendered view.
     */
    public void routeAction(AdLoadInfo urlInfo) {
        String action = urlInfo.getAction();
        Logger2.log(TextDecoder.decode(new byte[]{}, 98), TextDecoder.decode(new byte[]{}, 224) + action);
        int index = -1;
        switch (action.hashCode()) {
            case -2143881299:
                if (action.equals(StringDecoder.decode(new byte[]{}, 66))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (action.equals(StringDecoder.decode(new byte[]{}, 183))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (action.equals(StringDecoder.decode(new byte[]{}, 224))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (action.equals(TextDecoder.decode(new byte[]{}, 30))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (action.equals(StringDecoder.decode(new byte[]{}, 100))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (action.equals(TextDecoder.decode(new byte[]{}, 202))) {
                    index = 5;
                }
                break;
            case 108417:
                if (action.equals(StringDecoder.decode(new byte[]{}, 64))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (action.equals(StringDecoder.decode(new byte[]{}, 76))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (action.equals(StringDecoder.decode(new byte[]{}, 93))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (action.equals(TextDecoder.decode(new byte[]{}, 44))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // Same index grouping as onComplete: the feed handler for 0, 1, 2 and 6, and the
        // interstitial handler for 4 and 9.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedHandler.fetch(urlInfo);
                break;
            case 3:
                bannerHandler.initSdk(urlInfo);
                break;
            case 4:
                interstitialHandler.restore(urlInfo);
                break;
            case 5:
                splashHandler.refresh(urlInfo);
                break;
            case 7:
                rewardVideoHandler.handle(urlInfo);
                break;
            case 8:
                templateHandler.ack(urlInfo);
                break;
            case 9:
                interstitialHandler.restore(urlInfo);
                break;
            default:
                break;
        }
    }

    /**
     * A slot key equal to one decoded value opens a splash ad; any other key, null included, goes
     * to the feed handler's requestAd, since TextUtils.equals accepts null on either side.
     */
    public final void handleLoad(AdLoadInfo urlInfo, String slotKey) {
        if (TextUtils.equals(slotKey, StringDecoder.decode(new byte[]{}, 145))) {
            splashHandler.openAd(urlInfo);
        } else {
            feedHandler.requestAd(urlInfo);
        }
    }

    /**
     * Before initialization this only starts it; the event is not queued, so it is not replayed
     * afterwards. Once the SDK is ready, the four arguments plus two fixed pairs become an
     * AdLoadInfo that goes to handleLoad with placement as the slot key.
     */
    public void reportEvent(String event, String appId, String slot, String placement) {
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            initSdk(appId, placement);
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put(TextDecoder.decode(new byte[]{}, 160), event);
        data.put(StringDecoder.decode(new byte[]{}, 54), appId);
        data.put(StringDecoder.decode(new byte[]{}, 122), slot);
        data.put(StringDecoder.decode(new byte[]{}, 221), placement);
        data.put(TextDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 6));
        data.put(TextDecoder.decode(new byte[]{}, 131), TextDecoder.decode(new byte[]{}, 88));

        handleLoad(new AdLoadInfo(data), placement);
    }

    /**
     * Shows an ad through the handler chosen by the same two-step action match and passes the
     * host's listener along; template requests go to dispatch, which loads first and shows on
     * render.
     */
    public void executeAction(AdLoadInfo adLoadInfo, AdListener listener) {
        String action = adLoadInfo.getAction();
        int index = -1;
        // An unmatched action leaves index at -1 and is ignored.
        switch (action.hashCode()) {
            case -2143881299:
                if (action.equals(TextDecoder.decode(new byte[]{}, 102))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (action.equals(StringDecoder.decode(new byte[]{}, 169))) {
                    index = 1;
                }
                break;
            case -1643404568:
                if (action.equals(StringDecoder.decode(new byte[]{}, 163))) {
                    index = 2;
                }
                break;
            case -1396342996:
                if (action.equals(StringDecoder.decode(new byte[]{}, 38))) {
                    index = 3;
                }
                break;
            case -985760068:
                if (action.equals(TextDecoder.decode(new byte[]{}, 207))) {
                    index = 4;
                }
                break;
            case -895866265:
                if (action.equals(StringDecoder.decode(new byte[]{}, 85))) {
                    index = 5;
                }
                break;
            case 108417:
                if (action.equals(TextDecoder.decode(new byte[]{}, 251))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (action.equals(TextDecoder.decode(new byte[]{}, 117))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (action.equals(TextDecoder.decode(new byte[]{}, 187))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (action.equals(StringDecoder.decode(new byte[]{}, 124))) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        // The interstitial cases 4 and 9 log the action, slot id and extra before showing.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedHandler.show(adLoadInfo, listener);
                break;
            case 3:
                bannerHandler.handle(adLoadInfo, listener);
                break;
            case 4:
                Logger2.log(TextDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 157) + action + TextDecoder.decode(new byte[]{}, 24) + adLoadInfo.getSlotId() + StringDecoder.decode(new byte[]{}, 230) + adLoadInfo.getExtra());
                interstitialHandler.show(adLoadInfo, listener);
                break;
            case 5:
                splashHandler.show(adLoadInfo, listener);
                break;
            case 7:
                Logger2.log(TextDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 242) + action + TextDecoder.decode(new byte[]{}, 239) + adLoadInfo.getSlotId() + TextDecoder.decode(new byte[]{}, 95) + adLoadInfo.getExtra());
                rewardVideoHandler.show(adLoadInfo, listener);
                break;
            case 8:
                templateHandler.dispatch(adLoadInfo, listener);
                break;
            case 9:
                Logger2.log(TextDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 135) + action + StringDecoder.decode(new byte[]{}, 205) + adLoadInfo.getSlotId() + StringDecoder.decode(new byte[]{}, 68) + adLoadInfo.getExtra());
                interstitialHandler.show(adLoadInfo, listener);
                break;
            default:
                break;
        }
    }
}
