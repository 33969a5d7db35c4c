/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

/** Shows its ad view into the config's template container. */
public class MMTemplateAd {
    private final Activity activity;
    private final String placementId;
    private final MMAdConfig config;
    public MMAdView view;

    public MMTemplateAd(Activity activity, String placementId, MMAdConfig config) {
        this.activity = activity;
        this.placementId = placementId;
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFailed();
            return;
        }
        view = new MMAdView(activity, placementId, config, new MMAdView.Events() {
            @Override public void onShow() { listener.onAdShow(); }
            @Override public void onClick() { listener.onAdClicked(); }
            @Override public void onClose() { listener.onAdDismissed(); }
        });
        config.container.addView(view);
        listener.onAdLoaded();
    }

    public void destroy() {
        MMAdView.remove(view);
        view = null;
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();
        void onAdClicked();
        void onAdDismissed();
        void onAdLoaded();
        void onAdRenderFailed();
        void onError(MMAdError error);
    }
}
