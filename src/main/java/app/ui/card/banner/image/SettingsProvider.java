package app.ui.card.banner.image;

public interface SettingsProvider {
    void track(app.ui.card.request.AdContext context);
    void mode();
    void destroy();
    void setOnCloseListener(EventMessage listener);
}
