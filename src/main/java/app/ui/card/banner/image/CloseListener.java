/*
 * Callback with one method, called when a banner is closed.
 */
package app.ui.card.banner.image;

public interface CloseListener {
    void onClose();
}
