package sdk.core.common;

/** Receives the WeChat app id once it is known. */
public interface WxConfigCallback {
    void onMessage(String message);
}
