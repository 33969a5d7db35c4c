package app.cache.core.data.sync;

public interface GameLifecycle {
    void onEvent(String URL);
}
