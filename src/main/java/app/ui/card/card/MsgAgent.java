/*
 * Declares what a concrete message-ad agent must supply, each call keyed by the ad's AdInfo;
 * unlike InterstitialAgent it has no click hook.
 */
package app.ui.card.card;


public abstract class MsgAgent extends BaseAgent {
    public abstract void loadAd(ad.mediation.agent.base.AdInfo adData);
    public abstract void showAd(ad.mediation.agent.base.AdInfo adData);
    public abstract void track(ad.mediation.agent.base.AdInfo adData);
    public abstract void reportError(ad.mediation.agent.base.AdInfo adData);
    public abstract void destroy(ad.mediation.agent.base.AdInfo adData);
}
