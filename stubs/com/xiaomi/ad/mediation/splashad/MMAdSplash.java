/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

/** Loads a splash ad into the config's splash container; the config's time-out skips it. */
public class MMAdSplash {
    private final Activity activity;
    private final String placementId;
    public MMAdView view;

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    /**
     * In this stub, load makes no ad request: a local view goes into the container, while the SDK
     * fetches the splash ad from its servers.
     */
    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdView.answer(new Runnable() {
            @Override public void run() {
                if (MMAdView.missing(placementId)) {
                    listener.onError(new MMAdError(MMAdError.NO_PLACEMENT, "no placement id"));
                    return;
                }
                if (config.container == null) {
                    listener.onError(new MMAdError(MMAdError.NO_CONTAINER, "no splash container"));
                    return;
                }
                final boolean[] over = {false};
                view = new MMAdView(activity, placementId, config, new MMAdView.Events() {
                    @Override public void onShow() { listener.onAdShow(); }
                    @Override public void onClick() { listener.onAdClicked(); }
                    @Override public void onClose() { if (!over[0]) { over[0] = true; listener.onAdSkip(); } }
                });
                config.container.addView(view);
                if (config.splashAdTimeOut > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override public void run() {
                            if (!over[0]) { over[0] = true; MMAdView.remove(view); listener.onAdDismissed(); }
                        }
                    }, config.splashAdTimeOut);
                }
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdClicked();
        void onAdDismissed();
        void onAdShow();
        void onAdSkip();
        void onError(MMAdError error);
    }
}
