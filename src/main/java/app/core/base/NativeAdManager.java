package app.core.base;

import app.sdk.base.runtime.context.ContextHolder;

/** The ad manager behind AdLoaderImpl: loads the ad configuration while ads are on, drops it on destroy. */
public class NativeAdManager {

    private static final NativeAdManager instance = new NativeAdManager();

    public boolean enabled = true;
    public app.core.config.settings.xml.NativeAdManager config;

    public static NativeAdManager getInstance() {
        return instance;
    }

    public void load() {
        if (enabled && config == null) {
            config = app.core.config.settings.xml.NativeAdManager.getInstance(ContextHolder.getInstance().getContext());
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void destroy() {
        config = null;
    }
}
