package app.ads.view.slot.http;

/**
 * Callback types of {@link StringDecoder}.
 */
public interface NativeAdManager {

    /**
     * Receives the result of an asynchronous request; a failure comes with code -1.
     */
    interface Instances {
        void mode(EventMessage response);
    }
}
