package app.ui.card.holder;

import app.ui.card.ads.AdInfo;

/** A loaded native ad's data, kept by the dispatcher under its ad's id. */
public interface NativeData {
    AdInfo getAdInfo();
}
