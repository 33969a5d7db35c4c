/*
 * Empty interface that declares no methods and extends no other interface.
 */
package app.ads.view.slot;

public interface SlotCallback {
}
