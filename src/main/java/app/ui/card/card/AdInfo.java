package app.ui.card.card;

import app.ui.card.request.AdContext;
import app.ui.card.request.AdData;

public abstract class AdInfo extends NativeAdManager {
    public AdLoader mode;
    public abstract void loadAd(AdData adData, AdContext context);
    public abstract void track(String first, String second, String third, String fourth);
    public abstract void reportError(AdData adData);
    public abstract void destroy();
}
