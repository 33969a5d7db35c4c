/*
 * Adds no members of its own beyond those inherited from SettingsProvider.
 */
package app.ads.view.slot;

public interface EventMessage extends SettingsProvider {
}
