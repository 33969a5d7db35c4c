/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdFullScreenInterstitial {
    private final String placementId;

    public MMAdFullScreenInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    /**
     * In this stub, load makes no ad request: a non-empty placement id always gets a local ad,
     * while the SDK fetches ads from its servers.
     */
    public void load(final MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        MMAdView.answer(new Runnable() {
            @Override public void run() {
                if (MMAdView.missing(placementId)) {
                    listener.onFullScreenInterstitialAdLoadError(new MMAdError(MMAdError.NO_PLACEMENT, "no placement id"));
                } else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(placementId, config));
                }
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
