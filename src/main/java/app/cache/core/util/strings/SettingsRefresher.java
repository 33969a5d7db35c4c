package app.cache.core.util.strings;

import app.core.module.module.sync.SettingsRepository;

/** Refreshes the cached remote settings from the network. */
public class SettingsRefresher {

    private static final SettingsRefresher helper = new SettingsRefresher();

    public static SettingsRefresher getHelper() {
        return helper;
    }

    public void refresh() {
        SettingsRepository.getInstance().load(true, null);
    }
}
