package app.ui.card.banner.image;

public interface SettingsProvider {
    void track(ad.mediation.agent.base.AdCallback context);
    void mode();
    void destroy();
    void setOnCloseListener(EventMessage listener);
}
