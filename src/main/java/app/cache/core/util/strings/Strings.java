package app.cache.core.util.strings;

import app.core.module.module.sync.SettingsRepository;

/** Refreshes the cached remote settings from the network. */
public class Strings {

    private static final Strings helper = new Strings();

    public static Strings getHelper() {
        return helper;
    }

    public void refresh() {
        SettingsRepository.getInstance().load(true, null);
    }
}
