/*
 * Holds the data and callbacks for one ad card: text fields, bitmaps, views and listeners are set
 * directly on public fields, and the getters hand them back unchanged. The two layout methods
 * first pass the view list to whichever layout listener is set. Then, when a label object is
 * present and its status is not -1, they pick label strings by its ready state and refresh it.
 * release() detaches and destroys the label object, recycles the bitmap, clears the cached list
 * and nulls most references, so getItems returns null afterward.
 */
package app.ui.card.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.util.text.codec.InnerStringBuilderUtils;
import app.core.util.text.codec.InnerStringDecoder;
import app.ui.card.ad.AdInfo;
import app.ads.view.slot.Logger2;

public class OverlayPanel implements DownloadRequest {

    public String typeRef16;
    public String typeRef17;
    public String patchUrl;
    public BannerLayoutListener packageName;
    public PictureLayoutListener layoutListener;
    public String targetPath;
    public AdInfo labelView;
    public String lastSyncTime;
    /**
     * Starts as an empty list rather than null, so getItems returns a list until release() clears
     * it and sets the field to null.
     */
    public List<String> cacheFile = new ArrayList<String>();
    public String mode;
    public Bitmap getTemplateName;
    public Object tag;
    public DownloadListener downloadListener;
    public SettingsProvider instance;
    public Bitmap bitmap;
    public View view;
    public ResultCallback createViews;
    public app.ui.card.ads.AdInfo adInfo;
    public View logoLayout;
    public Object bgView;

    /**
     * Only this constructor sets labelView, the object that the layout and release methods update;
     * the context is not kept.
     */
    public OverlayPanel(Context context, AdInfo adInfo) {
        this.labelView = adInfo;
    }

    /**
     * Stores the other AdInfo type, which only getAdInfo returns; labelView stays null here, so
     * both layout methods skip the label step.
     */
    public OverlayPanel(Context context, app.ui.card.ads.AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public OverlayPanel() {

    }

    public View getView() {
        return view;
    }

    public View getLogoLayout() {
        return logoLayout;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void applyLayout(ViewGroup bannerAdView, List<View> viewList, ViewGroup.LayoutParams layoutParams) {
        // The cast requires the caller to pass FrameLayout.LayoutParams; any other LayoutParams
        // subtype throws ClassCastException, while null passes through.
        layoutPager(bannerAdView, viewList, (FrameLayout.LayoutParams) layoutParams);
    }

    public String getTitle() {
        return typeRef16;
    }

    public String getLabel() {
        return patchUrl;
    }

    public Bitmap getThumbnail() {
        return getTemplateName;
    }

    public String getDescription() {
        return targetPath;
    }

    public String getSummary() {
        return typeRef17;
    }

    public String getSubtitle() {
        return lastSyncTime;
    }

    public void setBitmap(Bitmap bitmap1) {
        this.bitmap = bitmap1;
    }

    public String getCaption() {
        return mode;
    }

    public app.ui.card.ads.AdInfo getAdInfo() {
        return adInfo;
    }

    public AdInfo getPager() {
        return this.labelView;
    }

    public List<String> getItems() {
        return this.cacheFile;
    }

    public void layoutViews(SettingsProvider nativePictureAdData, List<View> viewList, FrameLayout.LayoutParams layoutParams) {

        // The listener runs before the label update and regardless of the label status.
        if (this.layoutListener != null) {
            this.layoutListener.layout(nativePictureAdData, viewList, layoutParams);
        }
        if (this.labelView != null) {
            // A status of -1 returns here with the labels untouched, but only after the listener
            // call above has already run.
            if (this.labelView.getStatus() == -1) {
                return;
            }
            boolean ready = this.labelView.isReady();
            // The ready flag chooses between two decoded string pairs, one pair per state, and
            // refresh is called only after both labels are set.
            labelView.setLabels(ready ? InnerStringBuilderUtils.decode(new byte[]{}, 234) : InnerStringBuilderUtils.decode(new byte[]{}, 90), ready ? InnerStringDecoder.decode(new byte[]{}, 213) : InnerStringBuilderUtils.decode(new byte[]{}, 190));
            this.labelView.refresh();
        }

    }

    /**
     * Follows the same sequence as layoutViews, but is driven by the banner listener with a
     * ViewGroup and uses its own decoded label pairs.
     */
    public void layoutPager(ViewGroup bannerAdView, List<View> viewList, FrameLayout.LayoutParams layoutParams) {
        if (this.packageName != null) {
            this.packageName.layout(bannerAdView, viewList, layoutParams);
        }
        if (this.labelView != null) {
            if (this.labelView.getStatus() == -1) {
                return;
            }
            boolean ready = this.labelView.isReady();
            labelView.setLabels(ready ? InnerStringBuilderUtils.decode(new byte[]{}, 156) : InnerStringBuilderUtils.decode(new byte[]{}, 236), ready ? InnerStringBuilderUtils.decode(new byte[]{}, 128) : InnerStringDecoder.decode(new byte[]{}, 134));
            this.labelView.refresh();
        }
    }

    public void release() {
        if (this.labelView != null) {
            // The label object is detached first and destroyed only at the end, after the other
            // references are dropped.
            this.labelView.detach();
        }
        Logger2.log(InnerStringBuilderUtils.decode(new byte[]{}, 95), InnerStringDecoder.decode(new byte[]{}, 168));
        // Skips a bitmap that is already recycled, so a second release does not recycle it again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        // The thumbnail bitmap is only dereferenced here, not recycled.
        getTemplateName = null;
        if (this.tag != null) {
            this.tag = null;
        }
        // The null check keeps a second release from throwing, since the first one sets cacheFile
        // to null.
        if (this.cacheFile != null) {
            cacheFile.clear();
            cacheFile = null;
        }
        if (this.createViews != null) {
            this.createViews = null;
        }
        if (this.packageName != null) {
            this.packageName = null;
        }
        if (this.instance != null) {
            this.instance = null;
        }
        if (this.downloadListener != null) {
            this.downloadListener = null;
        }
        if (this.labelView != null) {
            labelView.destroy();
        }
        if (this.view != null) {
            view = null;
        }
    }

    public void setDownloadListener(DownloadListener nativePictureAdListener) {
        this.downloadListener = nativePictureAdListener;
    }

    public interface ResultCallback {
    }

    public interface SettingsProvider {
        public void cacheFile();

        public void setMode(int vastEvent, String message);

        public void lastSyncTime();

        public void getTemplateName();

        public void signature();

        public void targetPath();
    }

    public interface DownloadListener {
    }

    public interface BannerLayoutListener {
        void layout(ViewGroup bannerAdView, List<View> viewList, FrameLayout.LayoutParams layoutParams);
    }

    public interface PictureLayoutListener {
        void layout(SettingsProvider nativePictureAdData, List<View> viewList, FrameLayout.LayoutParams layoutParams);
    }

    public interface Listener {
        void attach(ViewGroup group, List<View> views, FrameLayout.LayoutParams params);
    }

    public interface HolderListener {
        void attach(AdLayoutHolder holder, List<View> views, FrameLayout.LayoutParams params);
    }

    /** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
    public static String mode(byte[] bytes, int key) {
        // Builds the String from the bytes using the platform default charset.
        return new String(bytes);
    }
}
