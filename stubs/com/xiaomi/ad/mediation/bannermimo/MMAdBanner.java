/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {
    private final Activity activity;
    private final String placementId;

    public MMAdBanner(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    /**
     * In this stub, load makes no ad request: a non-empty placement id always gets one local
     * banner, while the SDK fetches ads from its servers.
     */
    public void load(final MMAdConfig config, final BannerAdListener listener) {
        MMAdView.answer(new Runnable() {
            @Override public void run() {
                if (MMAdView.missing(placementId)) {
                    listener.onBannerAdLoadError(new MMAdError(MMAdError.NO_PLACEMENT, "no placement id"));
                    return;
                }
                List<MMBannerAd> ads = new ArrayList<>();
                ads.add(new MMBannerAd(activity, placementId, config));
                listener.onBannerAdLoaded(ads);
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);
        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
