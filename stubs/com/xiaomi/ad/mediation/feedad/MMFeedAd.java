/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

/** A feed ad of the stand-in: text only (its placement id), no images, no video. */
public class MMFeedAd {
    private final String placementId;
    public final MMAdConfig config;
    public boolean destroyed;
    private ViewGroup container;

    public MMFeedAd(String placementId, MMAdConfig config) {
        this.placementId = placementId;
        this.config = config;
    }

    public void registerView(Activity activity, ViewGroup container, ViewGroup customContainer, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        this.container = container;
        if (destroyed) {
            listener.onAdError(this, new MMAdError(MMAdError.NO_CONTAINER, "ad destroyed"));
            return;
        }
        for (View v : clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) { if (!destroyed) listener.onAdClicked(MMFeedAd.this); }
            });
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShown(this);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (!destroyed) listener.onAdShown(MMFeedAd.this);
                }
                @Override public void onViewDetachedFromWindow(View v) { }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        if (container != null) container.setOnClickListener(null);
    }

    /**
     * These getters return fixed values in this stub (no logo, images or video, empty texts, the
     * placement id as title), while the SDK returns the loaded ad's own content.
     */
    public Bitmap getAdLogo() { return null; }
    public String getCTAText() { return ""; }
    public String getBrand() { return ""; }
    public String getTitle() { return placementId; }
    public String getDescription() { return ""; }
    public MMAdImage getIcon() { return new MMAdImage(""); }
    public List<MMAdImage> getImageList() { return new ArrayList<>(); }
    public View getVideoView(Activity activity) { return null; }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);
        void onAdClicked(MMFeedAd ad);
        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onProgressUpdate(long current, long duration);
        void onVideoLoaded(int duration);
        void onVideoError(MMAdError error);
        void onVideoStart();
        void onVideoPause();
        void onVideoResume();
        void onVideoCompleted();
    }
}
