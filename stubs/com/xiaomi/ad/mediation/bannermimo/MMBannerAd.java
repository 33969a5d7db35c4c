/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;

/** Shows its banner view into the config's banner container. */
public class MMBannerAd {
    private final Activity activity;
    private final String placementId;
    private final MMAdConfig config;
    public MMAdView view;

    public MMBannerAd(Activity activity, String placementId, MMAdConfig config) {
        this.activity = activity;
        this.placementId = placementId;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (config.container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        view = new MMAdView(activity, placementId, config, new MMAdView.Events() {
            @Override public void onShow() { listener.onAdShow(); }
            @Override public void onClick() { listener.onAdClicked(); }
            @Override public void onClose() { listener.onAdDismissed(); }
        });
        config.container.addView(view);
    }

    public interface AdBannerActionListener {
        void onAdClicked();
        void onAdDismissed();
        void onAdRenderFail(int code, String message);
        void onAdShow();
    }
}
