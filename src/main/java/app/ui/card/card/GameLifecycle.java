package app.ui.card.card;


public abstract class GameLifecycle extends NativeAdManager {
 
    public abstract void track(ad.mediation.agent.base.AdInfo adData);
    public abstract void reportError(ad.mediation.agent.base.AdInfo adData);
    public abstract void destroy(ad.mediation.agent.base.AdInfo adData);
}
