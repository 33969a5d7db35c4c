package app.ui.card.ads;

/** What a native ad's view tells its host: shown, clicked, closed. */
public interface AdCallback {
    void onShow(AdInfo adInfo);

    void onClick(AdInfo adInfo);

    void onClose(AdInfo adInfo);
}
