/*
 * Holds the pieces of one loaded ad, filled in by TemplateAdHandler's load path; render is the
 * only method with behavior, and it does nothing until setRenderListener has been called.
 */
package ad.feed.listener;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.feed.ad.AdView;
import ad.sdk.feed.ad.AdViewBinder;
import ad.sdk.feed.base.AdLoadCallback;

/** A loaded template ad: its ad object, logo, source and container; rendering hands the container to its listener. */
public class AdHost {
    public final Application application;
    public final AdLoadCallback callback;
    public AdViewBinder.RenderListener renderListener;
    public Bitmap logo;
    /**
     * Typed as Object; TemplateAdHandler casts it to MMTemplateAd in showAd.
     */
    public Object ad;
    public String source;
    public ViewGroup container;

    public AdHost(Application application, AdLoadCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    public void setRenderListener(AdViewBinder.RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Passes the container three ways: wrapped in an AdView, as the single entry of the view list,
     * and as the target of full-width, wrap-content params.
     */
    public void render() {
        if (renderListener != null) {
            List<View> views = new ArrayList<>();
            views.add(container);
            renderListener.onRender(new AdView(container), views, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
