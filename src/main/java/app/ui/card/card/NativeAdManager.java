package app.ui.card.card;

public class NativeAdManager {

    public void mode(int value) {
        throw null;
    }
}
