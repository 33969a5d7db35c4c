/*
 * Marker interface with no members of its own.
 */
package app.ads.view.slot.api;

public interface MainThreadHandler {
}
