/*
 * Lazily creates one shared object whose cache interval stays zero until something assigns it.
 */
package app.cache.core.util.config;

public class Config {
    public long cacheInterval = 0L;
    //singleton
    public static Config instance = null;

    public static Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }

        return instance;
    }

}
