/*
 * Declares start, stop, release and error hooks, listener attachment, and a query returning an
 * integer state.
 */
package app.ads.view.slot;

import app.ads.view.model.SlotListener;

public interface Prefs {
    void onError(String message);
    void stop();
    void release();
    void attach(SlotListener listener);
    void start();
    int getState();
}
