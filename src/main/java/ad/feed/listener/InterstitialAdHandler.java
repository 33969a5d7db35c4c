/*
 * Loads and shows full-screen interstitial ads through the mediation SDK, keeping each loaded ad
 * in ads under its slot id. load builds a request sized for the game's orientation, stores the
 * loaded ad, passes the request to InterstitialController and marks the slot loaded. show clears
 * the controller's pending entry for the slot and checks for an activity and a stored ad. It then
 * installs a listener that reports show, click and close, and shows the ad after a 500 ms delay on
 * the main thread. A close or a render failure removes and destroys the ad.
 */
package ad.feed.listener;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.internal.internal.feed.feed.Decoder;
import ad.internal.internal.feed.feed.TextDecoder;
import ad.sdk.feed.internal.AdSlot;
import ad.sdk.feed.internal.AdTarget;
import ad.sdk.feed.internal.Reporter;
import ad.sdk.internal.feed.util.MainThreadHandler;
import ad.sdk.internal.feed.util.Logger2;
import ad.sdk.internal.internal.config.GameConfig;
import app.sdk.base.runtime.context.ContextHolder;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import app.ads.core.sdk.InterstitialController;

public class InterstitialAdHandler {
    /**
     * Maps slot id to loaded ad. An entry is put when a load succeeds and removed on close, on
     * render failure or by destroyAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    // Set once the current ad has been shown; a close is only reported after a show.
    public boolean adShown;

    /**
     * A null slot does nothing. Otherwise the slot is unbound, any stored ad is destroyed, and the
     * slot's code id is reported.
     */
    public void release(AdSlot slot) {
        if (slot == null) {
            return;
        }
        slot.unbind();
        MMFullScreenInterstitialAd ad = this.ads.get(slot.getSlotId());
        if (ad != null) {
            ad.onDestroy();
        }
        Reporter.getInstance().report(slot.getCodeId());
    }

    public void show(final AdSlot slot, final AdTarget targetPath) {
        String s = Decoder.decode(new byte[]{}, 173) + slot.getSlotId();
        Logger2.log(Decoder.decode(new byte[]{}, 24), s);
        final MMFullScreenInterstitialAd ad = this.ads.get(slot.getSlotId());
        InterstitialController.Interstitial next = InterstitialController.getInterstitial();
        // Only a pending entry for this same slot is cleared; an entry for another slot stays
        // pending.
        if (next.pending != null && next.pending.getSlotId() == slot.getSlotId()) {
            next.pending = null; // shown now: the next focus does not show it again
        }
        // The target comes from the current activity, so a null path means there is no activity. A
        // failure is tracked and nothing is shown.
        if (targetPath.getPath() == null) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 30), Decoder.decode(new byte[]{}, 216));
            slot.track(Decoder.decode(new byte[]{}, 155), TextDecoder.decode(new byte[]{}, 59), "", "");
        } else if (ad == null || targetPath.getPath() == null) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 49), TextDecoder.decode(new byte[]{}, 10));
            slot.track(Decoder.decode(new byte[]{}, 197), TextDecoder.decode(new byte[]{}, 145), "", "");
        } else {
            // The flag is one field for the whole handler and is reset on each show. A close is
            // therefore reported only if onAdShown fired after the latest show call.
            this.adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.log(TextDecoder.decode(new byte[]{}, 2), Decoder.decode(new byte[]{}, 52));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.log(TextDecoder.decode(new byte[]{}, 116), TextDecoder.decode(new byte[]{}, 74));
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    String str = Decoder.decode(new byte[]{}, 157);
                    // Turns the error code into text: a code of 3 gives "3", which is passed to
                    // track next to the SDK's message.
                    StringBuilder append = new StringBuilder().append("");
                    int i2 = i;
                    String str2 = TextDecoder.decode(new byte[]{}, 29);
                    Logger2.log(TextDecoder.decode(new byte[]{}, 61), str + i2 + str2 + s);
                    AdSlot adSlot = slot;
                    String sb = append.append(i).toString();
                    String str3 = s;
                    adSlot.track(Decoder.decode(new byte[]{}, 148), "", sb, str3);
                    // A failed render leaves nothing to show, so the ad is dropped from ads and
                    // destroyed.
                    InterstitialAdHandler.this.ads.remove(slot.getSlotId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    String s1 = Decoder.decode(new byte[]{}, 173) + slot.getSlotId();
                    Logger2.log(TextDecoder.decode(new byte[]{}, 31), s1);
                    InterstitialAdHandler.this.adShown = true;
                    slot.reportShow();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.log(Decoder.decode(new byte[]{}, 213), TextDecoder.decode(new byte[]{}, 129));
                    slot.reportClick();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.log(TextDecoder.decode(new byte[]{}, 191), Decoder.decode(new byte[]{}, 81));
                    // A close that was not preceded by a show does not report a close. Unbinding,
                    // removal and destroy happen either way.
                    if (InterstitialAdHandler.this.adShown) {
                        slot.reportClose();
                    }
                    slot.unbind();
                    InterstitialAdHandler.this.ads.remove(slot.getSlotId());
                    mmFullScreenInterstitialAd.onDestroy();
                }
            });
            // The ad is shown 500 ms later through the main thread handler, which reads the
            // target's path at that moment.
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(targetPath.getPath());
                }
            }, 500L);
        }
    }

    public void load(final AdSlot slot) {
        String s = TextDecoder.decode(new byte[]{}, 234) + slot.getSlotId();
        Logger2.log(TextDecoder.decode(new byte[]{}, 210), s);
        Activity activity = ContextHolder.getInstance().getActivity();
        if (activity == null) {
            Logger2.logError(TextDecoder.decode(new byte[]{}, 71), Decoder.decode(new byte[]{}, 178));
            slot.track(TextDecoder.decode(new byte[]{}, 148), TextDecoder.decode(new byte[]{}, 251), "", "");
            return;
        }
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.setInsertActivity(activity);
        // Orientation 0 selects landscape, with image and view sizes of 1920 by 1080; any other
        // value gives portrait at 1080 by 1920.
        boolean isLandscape = GameConfig.getInstance().getOrientation() == 0;
        if (isLandscape) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageWidth = 1920;
            config.imageHeight = 1080;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageWidth = 1080;
            config.imageHeight = 1920;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        // Built with the application context and the slot's position id, and onCreate runs before
        // load.
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(ContextHolder.getInstance().getApplication(), slot.getPosId());
        interstitial.onCreate();
        interstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String s1 = Decoder.decode(new byte[]{}, 68) + mmAdError.errorCode
                        + Decoder.decode(new byte[]{}, 129) + mmAdError.toString()
                        + TextDecoder.decode(new byte[]{}, 71) + mmAdError.errorMessage;
                Logger2.log(TextDecoder.decode(new byte[]{}, 59), s1);
                AdSlot adSlot = slot;
                String sb = "" + mmAdError.errorCode;
                String str = Decoder.decode(new byte[]{}, 112) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 155) + mmAdError.errorMessage;
                // A load error is reported through fail, not track. The code and the external code
                // with the message go in separate fields.
                adSlot.fail(Decoder.decode(new byte[]{}, 245), "", sb, str);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String s1 = Decoder.decode(new byte[]{}, 125) + slot.getSlotId();
                Logger2.log(Decoder.decode(new byte[]{}, 25), s1);
                // The ad is stored before the request goes to InterstitialController, so any show
                // triggered from there finds the ad under the slot id.
                InterstitialAdHandler.this.ads.put(slot.getSlotId(), mmFullScreenInterstitialAd);
                InterstitialController.getInterstitial().request(InterstitialAdHandler.this, slot.info, slot.listener);
                slot.reportLoaded();
                slot.markLoaded();
            }
        });
    }

    /**
     * The entry is removed before destroy. Any exception, including the one raised when no ad is
     * stored for the slot, is caught and dropped.
     */
    public void destroyAd(AdSlot slot) {
        try {
            int slotId = slot.getSlotId();
            MMFullScreenInterstitialAd ad = this.ads.get(slotId);
            this.ads.remove(slotId);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Ignores its arguments and returns true.
     */
    public boolean check(String... ss) {
        return true;
    }

    // Entry points of the dispatcher (AdDispatcher): the host's request becomes this handler's slot
    public void init() {
    }

    public void loadAd(AdLoadInfo info) {
        // Destroys any ad stored for the slot built from info.
        destroyAd(new AdSlot(info, null));
    }

    public void sync(AdLoadInfo info) {
        load(new AdSlot(info, null));
    }

    public void restore(AdLoadInfo info) {
        // Unbinds the slot, destroys its ad if one is stored and reports its code id.
        release(new AdSlot(info, null));
    }

    public void show(AdLoadInfo info, AdListener listener) {
        // The target wraps the current activity, which may be null; in that case show tracks a
        // failure.
        show(new AdSlot(info, listener), new AdTarget(ContextHolder.getInstance().getActivity()));
    }
}
