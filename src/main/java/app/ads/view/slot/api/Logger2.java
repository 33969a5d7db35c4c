/*
 * Contract with a single stop method and no other members.
 */
package app.ads.view.slot.api;

public interface Logger2 {
    void stop();
}
