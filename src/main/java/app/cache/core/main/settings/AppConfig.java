package app.cache.core.main.settings;

import app.core.base.screen.ProcessHelper;

/** The cache side's view of the app's config flags. */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return ProcessHelper.isEnabled();
    }
}
