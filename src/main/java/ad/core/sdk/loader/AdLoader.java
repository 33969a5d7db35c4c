package ad.core.sdk.loader;

/** A shown template ad's request, as its interaction listener sees it. */
public interface AdLoader {
    Object getAd();

    void notifyDismissed();

    void notifyClicked();

    void reportError(String tag, String message, String code, String detail);
}
