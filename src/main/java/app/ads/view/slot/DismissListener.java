/*
 * Callback interface with a single no-argument onDismiss method.
 */
package app.ads.view.slot;

public interface DismissListener {
    void onDismiss();
}
