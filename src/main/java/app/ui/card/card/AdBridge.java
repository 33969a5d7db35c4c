package app.ui.card.card;

import app.ui.card.request.AdData;

public abstract class AdBridge extends NativeAdManager {
    public abstract void loadAd(AdData adData);
    public abstract void showAd(AdData adData);
    public abstract void track(AdData adData);
    public abstract void reportError(AdData adData);
    public abstract void destroy(AdData adData);
}
