package app.ads.view.slot.http;

/**
 * Callback types of {@link HttpClientManager}.
 */
public interface HttpCallbacks {

    /**
     * Receives the result of an asynchronous request; a failure comes with code -1.
     */
    interface ResponseCallback {
        void mode(HttpResult response);
    }
}
