/*
 * Holds an image ad's content: image URLs, a media view or bitmap, a source text and a logo.
 * bindViews adds the ad's views into the holder's root layout. registerViews then gives that
 * layout and each view the ad's click listener.
 */
package ads.ui.core.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.card.holder.AdLayoutHolder;

/** An image ad's data; binding puts the ad's views into the holder's layout, registering makes them clickable. */
public class AdData {
    public List<String> imageUrls = new ArrayList<>();
    public String imageUrl;
    public View mediaView;
    public Bitmap image;
    public String source;
    public Bitmap logo;
    public DownloadListener downloadListener;
    public View.OnClickListener clickListener;

    public interface DownloadListener {
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getSource() {
        return source;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * The holder's view must be a ViewGroup. Views that already have a parent are skipped, since
     * adding them would throw, and every added view gets the same params.
     */
    public void bindViews(AdLayoutHolder holder, List<View> views, FrameLayout.LayoutParams params) {
        ViewGroup group = (ViewGroup) holder.getView();
        for (View view : views) {
            if (view.getParent() == null) {
                group.addView(view, params);
            }
        }
    }

    /**
     * The group and each view get the same clickListener instance; params is not applied here.
     */
    public void registerViews(ViewGroup group, List<View> views, ViewGroup.LayoutParams params) {
        group.setOnClickListener(clickListener);
        for (View view : views) {
            view.setOnClickListener(clickListener);
        }
    }
}
