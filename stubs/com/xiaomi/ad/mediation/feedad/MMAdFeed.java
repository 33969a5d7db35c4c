/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private final Activity activity;
    private final String placementId;

    public MMAdFeed(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        MMAdView.answer(new Runnable() {
            @Override public void run() {
                if (MMAdView.missing(placementId)) {
                    listener.onFeedAdLoadError(new MMAdError(MMAdError.NO_PLACEMENT, "no placement id"));
                    return;
                }
                List<MMFeedAd> ads = new ArrayList<>();
                // This stub makes no ad request: it builds adCount local ads, or one when adCount
                // is below one, while the SDK fetches ads from its servers.
                for (int i = 0; i < Math.max(1, config.adCount); i++) ads.add(new MMFeedAd(placementId, config));
                listener.onFeedAdLoaded(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);
        void onFeedAdLoaded(List<MMFeedAd> list);
    }
}
