/*
 * Tracks a banner request's loaded, completed and released flags and forwards its events through
 * AdEventCallback, where the emit override drops every event once released.
 */
package ad.core.feed.sdk;

import ad.core.sdk.model.AdEventCallback;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;

/** A banner request and its listener; released, it reports nothing more. */
public class AdLoadCallback extends AdEventCallback {
    public static final int BANNER_TYPE = 1;
    public final int type;
    public boolean loaded;
    public boolean completed;
    public boolean released;

    public AdLoadCallback(AdLoadInfo info, AdListener listener, int type) {
        super(info, listener);
        this.type = type;
    }

    public String getAdUnitId() {
        return getPlacementId();
    }

    public int getType() {
        return type;
    }

    @Override
    public void emit(String event, String... details) {
        // Every mark and report method goes through emit, so this single check silences all of
        // them after release.
        if (!released) {
            super.emit(event, details);
        }
    }

    public void complete() {
        completed = true;
    }

    public void report(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void markLoaded() {
        loaded = true;
        emit(AdListener.LOADED);
    }

    public void markClicked() {
        emit(AdListener.CLICKED);
    }

    public void markShown() {
        emit(AdListener.SHOWN);
    }

    public void finishShow() {
        completed = true;
    }

    public void release() {
        // CLOSED is sent before released is set, so the close itself still reaches the listener;
        // reversing the two lines would drop it.
        emit(AdListener.CLOSED);
        released = true;
    }
}
