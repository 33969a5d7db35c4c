/*
 * Declares no methods, so any class can implement it as a marker type.
 */
package app.ads.bridge;

public interface SettingsProvider {
}
