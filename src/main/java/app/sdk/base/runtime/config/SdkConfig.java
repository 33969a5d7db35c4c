package app.sdk.base.runtime.config;

import com.zennolia.ConfigReader;

/** The sdk's settings, read through the project's config reader. */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return ConfigReader.getConfigValue(key);
    }
}
