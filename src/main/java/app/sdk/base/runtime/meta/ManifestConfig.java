/*
 * Singleton that reads the running application's manifest meta-data by key through ChannelUtil; a
 * missing key gives an empty string.
 */
package app.sdk.base.runtime.meta;

import app.sdk.base.common.util.ChannelUtil;
import app.sdk.base.runtime.context.ContextHolder;

/** Values of the application's manifest meta-data. */
public class ManifestConfig {

    private static final ManifestConfig INSTANCE = new ManifestConfig();

    public static ManifestConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String key) {
        // Needs the application already set in ContextHolder.
        return ChannelUtil.getAppChannel(ContextHolder.getInstance().getContext(), key);
    }
}
