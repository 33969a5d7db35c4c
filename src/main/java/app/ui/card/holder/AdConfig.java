package app.ui.card.holder;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.feed.listener.FeedAdClickListener;
import ad.ui.card.manager.AdLoadCallback;

/** A loaded feed ad's data for the views that show it; laying it out registers the ad on the views. */
public class AdConfig {
    public final Application application;
    public final AdLoadCallback callback;
    public Object ad;
    public Bitmap logo;
    public Bitmap bitmap;
    public String ctaText;
    public String title;
    public String description;
    public String iconUrl;
    public Object tag;
    public List<String> images = new ArrayList<>();
    public FeedAdClickListener clickListener;
    public OverlayPanel.Listener closeListener;
    public View videoView;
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

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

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

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getItems() {
        return images;
    }

    public void setClickListener(FeedAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCloseListener(OverlayPanel.Listener closeListener) {
        this.closeListener = closeListener;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public VideoListener getListener() {
        return listener;
    }

    /** The showing view lays the ad out: the ad is registered on its views. */
    public void applyLayout(ViewGroup group, List<View> views, ViewGroup.LayoutParams params) {
        if (closeListener != null) {
            closeListener.attach(group, views, (FrameLayout.LayoutParams) params);
        }
    }

    public void release() {
        images = new ArrayList<>();
        closeListener = null;
        clickListener = null;
        videoView = null;
        listener = null;
        bitmap = null;
        logo = null;
    }
}
