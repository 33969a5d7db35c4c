/*
 * Callback that receives one string message from a source.
 */
package app.ads.view.slot;

public interface MessageListener {
    void onMessage(String source);
}
