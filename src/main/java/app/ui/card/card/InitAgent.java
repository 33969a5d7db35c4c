/*
 * Base for agents that load an ad source and report to a callback.
 */
package app.ui.card.card;


public abstract class InitAgent {
    public boolean ready;
    public abstract void loadAdSource(adsdk.core.ads.proxy.AdRequest adRequest, Callback callback);
    public interface Callback {}
}
