/*
 * Mirrors the six methods of Prefs, except that the listener is registered through setListener
 * rather than attach.
 */
package app.ads.view.slot;

import app.ads.view.model.SlotListener;

public interface ProcessUtil {
    void onError(String message);

    void start();

    void setListener(SlotListener listener);

    void release();

    void stop();

    int getState();
}
