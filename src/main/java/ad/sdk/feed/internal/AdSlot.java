/*
 * Wraps an interstitial request whose reports all pass through the overridden emit, which drops
 * events once unbind has been called. bound starts true and nothing here sets it back, so
 * unbinding lasts for the rest of the slot's life. loaded is only a flag that markLoaded sets.
 */
package ad.sdk.feed.internal;

import ad.core.sdk.model.AdEventCallback;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;

/** A full-screen interstitial request and its listener; unbound, it reports nothing more. */
public class AdSlot extends AdEventCallback {
    public boolean bound = true;
    public boolean loaded;

    public AdSlot(AdLoadInfo info, AdListener listener) {
        super(info, listener);
    }

    /**
     * The slot id is the request's id from the parent class.
     */
    public int getSlotId() {
        return getId();
    }

    public String getCodeId() {
        return info.getAction();
    }

    public String getPosId() {
        return getPlacementId();
    }

    public void unbind() {
        bound = false;
    }

    /**
     * Every report method below goes through this check, so after unbind nothing reaches the
     * listener.
     */
    @Override
    public void emit(String event, String... details) {
        if (bound) {
            super.emit(event, details);
        }
    }

    /**
     * track and fail both emit FAILED with message, code and detail; the tag is dropped.
     */
    public void track(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void fail(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void reportShow() {
        emit(AdListener.SHOWN);
    }

    public void reportClick() {
        emit(AdListener.CLICKED);
    }

    public void reportClose() {
        emit(AdListener.CLOSED);
    }

    public void reportLoaded() {
        emit(AdListener.LOADED);
    }

    public void markLoaded() {
        loaded = true;
    }
}
