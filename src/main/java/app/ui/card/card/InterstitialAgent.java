/*
 * Declares what a concrete interstitial agent must supply: loading, showing, tracking, click
 * handling, error reporting and teardown, each for the ad given by one AdInfo.
 */
package app.ui.card.card;


public abstract class InterstitialAgent extends BaseAgent {
 
    public abstract void loadAd(ad.mediation.agent.base.AdInfo adData);
    public abstract void showAd(ad.mediation.agent.base.AdInfo adData);
    public abstract void track(ad.mediation.agent.base.AdInfo adData);
    public abstract void onClick(ad.mediation.agent.base.AdInfo adData);
    public abstract void reportError(ad.mediation.agent.base.AdInfo adData);
    public abstract void destroy(ad.mediation.agent.base.AdInfo adData);
}
