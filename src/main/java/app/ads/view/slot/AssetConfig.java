/*
 * Declares one operation, apply, that takes a ConfigCallback for configuration results.
 */
package app.ads.view.slot;

import app.ads.view.common.config.ConfigCallback;

public interface AssetConfig {

    void apply(ConfigCallback callback);
}
