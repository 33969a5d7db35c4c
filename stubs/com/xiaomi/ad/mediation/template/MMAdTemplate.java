/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {
    private final Activity activity;
    private final String placementId;

    public MMAdTemplate(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    /**
     * In this stub, load makes no ad request: a non-empty placement id always gets one local ad,
     * while the SDK fetches ads from its servers.
     */
    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        MMAdView.answer(new Runnable() {
            @Override public void run() {
                if (MMAdView.missing(placementId)) {
                    listener.onTemplateAdLoadError(new MMAdError(MMAdError.NO_PLACEMENT, "no placement id"));
                    return;
                }
                List<MMTemplateAd> ads = new ArrayList<>();
                ads.add(new MMTemplateAd(activity, placementId, config));
                listener.onTemplateAdLoaded(ads);
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);
        void onTemplateAdLoaded(List<MMTemplateAd> list);
    }
}
