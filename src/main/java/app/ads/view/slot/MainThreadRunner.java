/*
 * Marker interface adding no members beyond those inherited from SettingsProvider.
 */
package app.ads.view.slot;

public interface MainThreadRunner extends SettingsProvider {
}
