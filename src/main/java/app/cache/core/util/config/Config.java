package app.cache.core.util.config;

public class Config {
    public long cacheInterval = 0L;
    //singleton
    public static Config targetPath = null;

    public static Config getInstance() {
        if (targetPath == null) {
            targetPath = new Config();
        }

        return targetPath;
    }

}
