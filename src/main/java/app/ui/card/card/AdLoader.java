package app.ui.card.card;


public abstract class AdLoader {
    public boolean mode;
    public abstract void mode(adsdk.core.ads.proxy.AdRequest adRequest, Callback callback);
    public interface Callback {}
}
