package ads.ui.core.ads;

import ads.ui.core.util.AdInfo;

/** What an image ad view is made from: the ad's data and its slot. */
public interface AdCallback {
    AdData getAdData();

    AdInfo getAdInfo();
}
