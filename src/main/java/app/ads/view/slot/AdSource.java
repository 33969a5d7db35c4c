/*
 * Declares eight operations, three taking a String and one an AdError; the interface itself
 * imposes no order on the calls.
 */
package app.ads.view.slot;

import app.ads.view.model.AdError;

public interface AdSource {
    void onMessage(String source);

    void setSource(String source);

    void close(String message);

    void stop();

    void request(AdError error);

    void cancel();

    void init();

    void load();
}
