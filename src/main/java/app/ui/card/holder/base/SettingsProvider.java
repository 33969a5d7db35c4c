package app.ui.card.holder.base;

import app.ui.card.ads.AdCallback;
import app.ui.card.banner.image.EventMessage;

/** A native ad's view as the dispatcher drives it. */
public interface SettingsProvider {
    void setOnCloseListener(EventMessage listener);

    void setCallback(AdCallback callback);

    void close();

    void display();
}
