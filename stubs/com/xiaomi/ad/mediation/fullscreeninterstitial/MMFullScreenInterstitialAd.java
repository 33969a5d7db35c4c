/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;

/** Shows its view over the activity; a destroyed ad cannot render. */
public class MMFullScreenInterstitialAd {
    private final String placementId;
    private final MMAdConfig config;
    private FullScreenInterstitialAdInteractionListener listener;
    public MMAdView view;
    public boolean destroyed;

    public MMFullScreenInterstitialAd(String placementId, MMAdConfig config) {
        this.placementId = placementId;
        this.config = config;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener l = listener;
        if (destroyed) {
            if (l != null) l.onAdRenderFail(this, -1, "ad destroyed");
            return;
        }
        view = new MMAdView(activity, placementId, config, new MMAdView.Events() {
            @Override public void onShow() { if (l != null) l.onAdShown(MMFullScreenInterstitialAd.this); }
            @Override public void onClick() { if (l != null) l.onAdClicked(MMFullScreenInterstitialAd.this); }
            @Override public void onClose() {
                if (l == null) return;
                // This stub never calls onAdVideoComplete, and closing always reports a skipped
                // video, while the SDK reports completion when the ad's video finishes.
                l.onAdVideoSkipped(MMFullScreenInterstitialAd.this);
                l.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    public void onDestroy() {
        destroyed = true;
        MMAdView.remove(view);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
        void onAdShown(MMFullScreenInterstitialAd ad);
        void onAdClicked(MMFullScreenInterstitialAd ad);
        void onAdClosed(MMFullScreenInterstitialAd ad);
    }
}
