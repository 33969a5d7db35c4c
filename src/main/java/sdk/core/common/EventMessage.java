package sdk.core.common;

/** Receives the WeChat app id once it is known. */
public interface EventMessage {
    void onMessage(String message);
}
