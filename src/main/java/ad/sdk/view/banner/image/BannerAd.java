package ad.sdk.view.banner.image;

import ad.sdk.view.model.AdCallback;

/** A banner ad view as its host handles it: show it, listen for its closing, close it, release it. */
public interface BannerAd {
    void show(AdCallback adCallback);

    void setOnCloseListener(OnCloseListener listener);

    void close();

    void release();
}
