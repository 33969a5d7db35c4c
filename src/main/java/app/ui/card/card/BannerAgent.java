/*
 * BaseAgent for banners: subclasses must track, report errors for and destroy the ad data they are
 * given.
 */
package app.ui.card.card;


public abstract class BannerAgent extends BaseAgent {
    public abstract void track( ad.mediation.agent.base.AdInfo adData);
    public abstract void reportError(ad.mediation.agent.base.AdInfo adData, ad.mediation.agent.base.AdCallback context);
    public abstract void destroy(ad.mediation.agent.base.AdInfo adData);
}
