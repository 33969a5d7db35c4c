/*
 * Declares bridge operations: attaching a BridgeListener, tracking a message, and no-argument
 * preload, open, show, cancel and release.
 */
package app.ads.view.slot;

import app.ads.view.common.BridgeListener;

public interface AdBridge {
    void cancel();
    void attach(BridgeListener listener);
    void preload();
    void track(String message);
    void open();
    void show();
    void release();
}
