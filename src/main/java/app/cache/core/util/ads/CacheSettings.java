package app.cache.core.util.ads;

import app.cache.core.util.config.Config;

/** Cache settings: the refresh interval in seconds, from Config.cacheInterval when it is set. */
public class CacheSettings {

    public static final long DEFAULT_INTERVAL = 300L;

    private static final CacheSettings helper = new CacheSettings();

    public static CacheSettings getHelper() {
        return helper;
    }

    public long getCacheInterval() {
        long interval = Config.getInstance().cacheInterval;
        return interval > 0 ? interval : DEFAULT_INTERVAL;
    }
}
