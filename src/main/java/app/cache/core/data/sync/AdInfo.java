package app.cache.core.data.sync;

public interface AdInfo{
    void onEvent(String handlerName);
}
