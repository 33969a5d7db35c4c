/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package app.ads.view.slot.api.callback.internal;

public interface AdViewMarker {}
