/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdRewardVideo {
    private final String placementId;

    public MMAdRewardVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * This stub makes no request: a non-empty placement id always gets a local ad, while the SDK
     * fetches ads from its servers.
     */
    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        MMAdView.answer(new Runnable() {
            @Override public void run() {
                if (MMAdView.missing(placementId)) {
                    listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.NO_PLACEMENT, "no placement id"));
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(placementId, config));
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
        void onRewardVideoAdLoadError(MMAdError error);
    }
}
