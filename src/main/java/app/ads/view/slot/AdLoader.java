/*
 * Declares a loader that can load, be enabled or disabled, and be destroyed.
 */
package app.ads.view.slot;

public interface AdLoader {
    void load();
    void setEnabled(boolean enabled);
    void destroy();
}
