/*
 * Declares an empty interface with no methods, constants or type parameters.
 */
package app.ads.view.slot.api.callback;

public interface AdInfo {}
