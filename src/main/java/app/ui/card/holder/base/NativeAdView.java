package app.ui.card.holder.base;

import app.ui.card.ads.AdCallback;
import app.ui.card.banner.image.CloseListener;

/** A native ad's view as the dispatcher drives it. */
public interface NativeAdView {
    void setOnCloseListener(CloseListener listener);

    void setCallback(AdCallback callback);

    void close();

    void display();
}
