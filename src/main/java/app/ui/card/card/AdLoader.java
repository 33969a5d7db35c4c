package app.ui.card.card;

import app.ui.card.request.AdRequest;

public abstract class AdLoader {
    public boolean mode;
    public abstract void mode(AdRequest adRequest, Callback callback);
    public interface Callback {}
}
