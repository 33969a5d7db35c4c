package app.cache.core.data.sync;

public interface AdBridge {
    void onEvent(String event);
}
