/*
 * A banner ad's operations: track with a callback, mode, destroy, and a close listener.
 */
package app.ui.card.banner.image;

public interface BannerAd {
    void track(ad.mediation.agent.base.AdCallback context);
    void mode();
    void destroy();
    void setOnCloseListener(CloseListener listener);
}
