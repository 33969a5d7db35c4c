/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

/** Shows its "video" over the activity; it completes (and rewards) after VIDEO_MS unless closed before. */
public class MMRewardVideoAd {
    /**
     * This stub uses a fixed play time, while the SDK completes when the real video ends.
     */
    public static final long VIDEO_MS = 3000;
    private final String placementId;
    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    public MMAdView view;
    private boolean completed;
    private boolean destroyed;

    public MMRewardVideoAd(String placementId, MMAdConfig config) {
        this.placementId = placementId;
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener l = listener;
        if (destroyed) {
            if (l != null) l.onAdError(this, new MMAdError(MMAdError.NO_CONTAINER, "ad destroyed"));
            return;
        }
        view = new MMAdView(activity, placementId, config, new MMAdView.Events() {
            @Override public void onShow() {
                if (l != null) l.onAdShown(MMRewardVideoAd.this);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override public void run() {
                        if (destroyed || view == null || view.getParent() == null) return;
                        completed = true;
                        if (l != null) {
                            l.onAdVideoComplete(MMRewardVideoAd.this);
                            l.onAdReward(MMRewardVideoAd.this, new MMAdReward(config.rewardName, config.rewardCount));
                        }
                    }
                }, VIDEO_MS);
            }
            @Override public void onClick() { if (l != null) l.onAdClicked(MMRewardVideoAd.this); }
            @Override public void onClose() {
                if (l == null) return;
                if (!completed) l.onAdVideoSkipped(MMRewardVideoAd.this);
                l.onAdClosed(MMRewardVideoAd.this);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }

    public void destroy() {
        destroyed = true;
        MMAdView.remove(view);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
        void onAdVideoComplete(MMRewardVideoAd ad);
        void onAdVideoSkipped(MMRewardVideoAd ad);
        void onAdClicked(MMRewardVideoAd ad);
        void onAdClosed(MMRewardVideoAd ad);
        void onAdShown(MMRewardVideoAd ad);
        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }
}
