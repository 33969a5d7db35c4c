/*
 * Base for native ad views. The constructor copies the ad data and slot info from an AdCallback,
 * and subclasses supply resource setup, media or image placement, binding and reporting. When
 * holderProvider is set, the image-load path binds into the holder it returns. createViews lists
 * the views bindLayout places.
 */
package ads.ui.core.ads.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.ui.core.ads.AdCallback;
import ads.ui.core.ads.AdData;
import ads.ui.core.util.AdInfo;
import ads.ui.core.util.AdListener;
import app.ui.card.holder.AdLayoutHolder;

/** An ad view made from its ad's data and slot; the holder provider gives the layout it binds into. */
public abstract class BaseNativeAdView extends FrameLayout {
    public AdData adData;
    public AdInfo adInfo;
    /**
     * Set once a media view or bitmap has been applied; ImageAdView.onBind acts only after that.
     */
    public boolean mediaReady;
    public HolderProvider holderProvider;
    public List<View> createViews = new ArrayList<>();

    public interface HolderProvider {
        AdLayoutHolder getHolder();
    }

    public BaseNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, AdCallback callback) {
        super(context, attrs, defStyleAttr);
        // A null callback leaves adData and adInfo null, so isReady is false and no resources are
        // set up.
        if (callback != null) {
            adData = callback.getAdData();
            adInfo = callback.getAdInfo();
        }
    }

    public boolean isReady() {
        return adData != null;
    }

    public abstract void setAdResources(AdListener listener);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract String getTemplateName();

    public abstract void onBind(AdListener listener);

    public abstract void reportAd(AdListener listener, String from);

    public abstract void bindLayout(AdLayoutHolder layoutHolder);
}
