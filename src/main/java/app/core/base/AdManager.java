package app.core.base;

import app.sdk.base.runtime.context.ContextHolder;

/** The ad manager behind AdLoaderImpl: loads the ad configuration while ads are on, drops it on destroy. */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public boolean enabled = true;
    public app.core.config.settings.xml.AdSettings config;

    public static AdManager getInstance() {
        return instance;
    }

    public void load() {
        if (enabled && config == null) {
            config = app.core.config.settings.xml.AdSettings.getInstance(ContextHolder.getInstance().getContext());
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void destroy() {
        config = null;
    }
}
