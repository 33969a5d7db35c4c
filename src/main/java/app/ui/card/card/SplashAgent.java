/*
 * Declares the splash agent's contract: loading reports through an AdCallback, tracking takes four
 * plain strings, and destroy takes no ad at all.
 */
package app.ui.card.card;


public abstract class SplashAgent extends BaseAgent {
    public InitAgent initAgent;
    public abstract void loadAd(ad.mediation.agent.base.AdInfo adData, ad.mediation.agent.base.AdCallback context);
    public abstract void track(String first, String second, String third, String fourth);
    public abstract void reportError(ad.mediation.agent.base.AdInfo adData);
    public abstract void destroy();
}
