package app.ui.card.card;

import app.ui.card.request.AdContext;
import app.ui.card.request.AdData;

public abstract class StringDecoder extends NativeAdManager {
    public abstract void track( AdData adData);
    public abstract void reportError(AdData adData, AdContext context);
    public abstract void destroy(AdData adData);
}
