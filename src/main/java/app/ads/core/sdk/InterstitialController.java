package app.ads.core.sdk;

import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.feed.listener.InterstitialAdHandler;

/**
 * The interstitial shown when the host window gains focus (app.ads.bridge.GameLifecycle): the ad
 * layer hands in the request of a loaded interstitial, which the next focus shows once.
 */
public final class InterstitialController {

    private static final Interstitial interstitial = new Interstitial();

    private InterstitialController() {
    }

    public static Interstitial getInterstitial() {
        return interstitial;
    }

    public static final class Interstitial {
        public InterstitialAdHandler handler;
        public AdLoadInfo pending;
        public AdListener listener;

        public void request(InterstitialAdHandler handler, AdLoadInfo info, AdListener listener) {
            this.handler = handler;
            this.pending = info;
            this.listener = listener;
        }

        // Shows the pending interstitial once; nothing while none is pending.
        public void show() {
            AdLoadInfo info = pending;
            if (info == null || handler == null) {
                return;
            }
            pending = null;
            handler.show(info, listener);
        }
    }
}
