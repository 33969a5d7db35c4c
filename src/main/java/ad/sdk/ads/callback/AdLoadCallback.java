/*
 * Maps rewarded-video callbacks onto AdListener events through the inherited emit: loaded, failed,
 * rewarded, closed, clicked and shown.
 */
package ad.sdk.ads.callback;

import ad.core.sdk.model.AdEventCallback;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;

/** A rewarded-video request and its listener. */
public class AdLoadCallback extends AdEventCallback {

    public AdLoadCallback(AdLoadInfo info, AdListener listener) {
        super(info, listener);
    }

    public void onAdLoaded() {
        emit(AdListener.LOADED);
    }

    /**
     * Caching emits no event; only onAdLoaded reports LOADED.
     */
    public void onVideoCached() {
    }

    /**
     * Both failure callbacks drop the tag and pass message, code and detail to FAILED in that
     * order.
     */
    public void onAdFailed(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void onLoadFailed(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void onRewarded() {
        emit(AdListener.REWARDED);
    }

    public void onAdClosed() {
        emit(AdListener.CLOSED);
    }

    public void onAdClicked() {
        emit(AdListener.CLICKED);
    }

    public void onAdShown() {
        emit(AdListener.SHOWN);
    }
}
