package app.cache.core.data.prefetch;

import app.cache.core.util.scheduler.CacheScheduler;
import app.core.module.module.sync.SettingsRepository;

/** Prefetch: loads the cached settings, then keeps them fresh on the cache schedule. */
public class SettingsProvider {

    private static final SettingsProvider instance = new SettingsProvider();

    public static SettingsProvider getInstance() {
        return instance;
    }

    public void init() {
        SettingsRepository.getInstance().load(false, null);
        CacheScheduler.getInstance().start();
    }
}
