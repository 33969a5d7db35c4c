/*
 * Connects template-ad loading to an AdListener and acts as the AdLoader for the loaded ad.
 * onAdReady keeps the AdHost, emits LOADED, puts the host's root view into the TagContainers frame
 * for this request's action and renders it; getAd then returns the host's ad. Dismissal emits
 * CLOSED and then runs the DestroyListener if one is set, and each failure path emits FAILED with
 * message, code and detail.
 */
package ad.sdk.feed.base;

import ad.core.sdk.loader.AdLoader;
import ad.core.sdk.model.AdEventCallback;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.feed.listener.AdHost;

/** A template request and its listener: a ready ad goes into its tag's frame and renders there. */
public class AdLoadCallback extends AdEventCallback implements AdLoader {
    public AdHost host;
    public DestroyListener destroyListener;

    public interface DestroyListener {
        void onDestroy();
    }

    public AdLoadCallback(AdLoadInfo info, AdListener listener) {
        super(info, listener);
    }

    /**
     * Tag and style both come from the request's action, so requests with the same action share
     * one frame.
     */
    public String getTag() {
        return info.getAction();
    }

    public String getStyle() {
        return info.getAction();
    }

    public String getAdUnitId() {
        return getPlacementId();
    }

    public void setDestroyListener(DestroyListener destroyListener) {
        this.destroyListener = destroyListener;
    }

    public void onLoadFailed(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void onRequestFailed(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void onAdResponse() {
    }

    public void onAdReady(AdHost host) {
        this.host = host;
        // LOADED is emitted before the view is attached and rendered, so a listener reacting to it
        // sees no ad on screen yet.
        emit(AdListener.LOADED);
        TagContainers.getInstance().getContainer(getTag()).addView(host.container.getRootView());
        host.render();
    }

    @Override
    public Object getAd() {
        // Null until onAdReady has stored a host.
        return host == null ? null : host.getAd();
    }

    @Override
    public void notifyDismissed() {
        emit(AdListener.CLOSED);
        // The listener is optional and runs only after CLOSED has been emitted.
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    @Override
    public void notifyClicked() {
        emit(AdListener.CLICKED);
    }

    @Override
    public void reportError(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }
}
