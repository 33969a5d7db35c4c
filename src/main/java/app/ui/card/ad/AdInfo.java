package app.ui.card.ad;

/**
 * The download state behind a native ad's action button: its status (-1 once gone), whether the
 * app is ready, and the two labels that the button shows for that state.
 */
public interface AdInfo {
    int getStatus();

    boolean isReady();

    void setLabels(String label, String description);

    void refresh();

    void detach();

    void destroy();
}
