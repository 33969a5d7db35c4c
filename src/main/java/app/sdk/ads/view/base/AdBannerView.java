package app.sdk.ads.view.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.sdk.ads.view.binder.AdViewBinder;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/**
 * A banner template over the native-ad view base: the template builds its views in initViews(),
 * places itself in layoutView() and hands its binder and click views on to the base.
 */
public abstract class AdBannerView extends BaseAdView {

    public Config adConfig;
    public AdViewBinder viewBinder;
    public List<View> createViews;

    public AdBannerView(Context context, DownloadRequest data) {
        super(context, data);
    }

    public abstract void initViews();

    public abstract boolean layoutView();

    @Override
    public void createViews() {
        adConfig = new Config(settings);
        createViews = clickViews;
        initViews();
        patchUrl = viewBinder != null ? viewBinder.builder : null;
    }

    @Override
    public boolean populate() {
        return layoutView();
    }

    // The template's close controls take the banner away.
    public void showPanel() {
        close();
    }

    /** The banner's settings, read from the ad's config extras. */
    public static class Config {
        public final AdInfo info;

        public Config(AdInfo info) {
            this.info = info;
        }

        public String getString(String key) {
            return info.getExtra(key);
        }

        public void setValue(String key, String value) {
            info.setExtra(key, value);
        }

        public String getTemplateType() {
            return info.getAdType();
        }

        public String getName() {
            return info.getCodeId();
        }

        public String getUrl() {
            return info.getUrl();
        }

        public String getPosition() {
            return info.getExtra("position");
        }

        public String getTemplateName() {
            return info.getExtra("template");
        }

        public void logError(String code, String message, String detail, String extra) {
            info.report(code, message, detail, extra);
        }
    }
}
