/*
 * Wraps one feed request as an AdEventCallback. Load results, errors, shows and clicks are each
 * turned into an AdListener event by emit. Placement and key come from the request info's action
 * and the callback's id. A timeout listener can be attached and later removed from a shared
 * main-thread handler.
 */
package ad.ui.card.manager;

import android.os.Handler;
import android.os.Looper;

import ad.core.sdk.model.AdEventCallback;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.feed.listener.FeedAdTimeoutListener;
import app.ui.card.holder.AdConfig;

/** A feed request and its listener: the loaded ad's data, show/click/error reports. */
public class AdLoadCallback extends AdEventCallback {
    /**
     * cancelTimeout removes pending runs only from this handler's queue.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public AdConfig config;
    public FeedAdTimeoutListener timeoutListener;

    public AdLoadCallback(AdLoadInfo info, AdListener listener) {
        super(info, listener);
    }

    public String getPlacement() {
        return info.getAction();
    }

    /**
     * Example: action "feed" with id 7 gives "feed_7".
     */
    public String getAdKey() {
        return info.getAction() + "_" + getId();
    }

    /**
     * getAdId, getSlotId and getPosition all return the same id.
     */
    public int getAdId() {
        return getId();
    }

    public int getSlotId() {
        return getId();
    }

    public int getPosition() {
        return getId();
    }

    /**
     * The config is stored before LOADED is emitted, so a listener reacting to the event can
     * already read it.
     */
    public void onLoaded(AdConfig config) {
        this.config = config;
        emit(AdListener.LOADED);
    }

    /**
     * Same event as reportError; tag is not passed on.
     */
    public void onError(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    /**
     * Emits FAILED with the message only, without a code or detail.
     */
    public void onLoadFailed(String tag, String message) {
        emit(AdListener.FAILED, message);
    }

    public void reportError(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void reportShow() {
        emit(AdListener.SHOWN);
    }

    public void reportClick() {
        emit(AdListener.CLICKED);
    }

    public void setTimeoutListener(FeedAdTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * With no listener set this does nothing.
     */
    public void cancelTimeout() {
        if (timeoutListener != null) {
            HANDLER.removeCallbacks(timeoutListener);
        }
    }
}
