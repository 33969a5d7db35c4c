/*
 * Holds a loaded feed ad's pieces for the views that show it: setters fill both its own fields and
 * fields inherited from OverlayPanel, and getters hand them back.
 */
package app.ui.card.holder;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.feed.listener.FeedAdClickListener;
import ad.ui.card.manager.AdLoadCallback;

/**
 * A loaded feed ad's data for the views that show it (the native ad data of OverlayPanel); laying
 * it out (applyLayout) registers the ad on the views through its attach listener.
 */
public class AdConfig extends OverlayPanel {
    public final Application application;
    public final AdLoadCallback callback;
    public Object ad;
    public Bitmap logo;
    public String ctaText;
    public String iconUrl;
    public FeedAdClickListener clickListener;
    public VideoListener listener;
    public ad.sdk.view.model.AdInfo pager;

    public interface VideoListener {
        void onLoaded();

        void onError(int code, String message);

        void onStart();

        void onPause();

        void onResume();

        void onComplete();
    }

    public AdConfig(Application application, AdLoadCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    /**
     * Multiplies dp by the screen density and rounds to whole pixels; for example 50 dp at density
     * 2.75 gives 137.5, which rounds to 138.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns whatever callers last put in the public pager field; it stays null until one of them
     * assigns it.
     */
    @Override
    public ad.sdk.view.model.AdInfo getPager() {
        return pager;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getFeedAd() {
        return ad;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    /**
     * The title has no field of its own here; it goes into the inherited typeRef16, where readers
     * of OverlayPanel find it.
     */
    public void setTitle(String title) {
        this.typeRef16 = title;
    }

    /**
     * The description is kept in the inherited targetPath field.
     */
    public void setDescription(String description) {
        this.targetPath = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The caller's list becomes the inherited cacheFile by reference, so later changes to that
     * list show up here too.
     */
    public void setImages(List<String> images) {
        this.cacheFile = images;
    }

    public void setClickListener(FeedAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The method reference adapts the listener's attach to the type of the inherited packageName
     * field; the listener object itself is not stored, only that hook.
     */
    public void setCloseListener(final OverlayPanel.Listener attachListener) {
        this.packageName = attachListener::attach;
    }

    public void setVideoView(View videoView) {
        this.view = videoView;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public VideoListener getListener() {
        return listener;
    }
}
