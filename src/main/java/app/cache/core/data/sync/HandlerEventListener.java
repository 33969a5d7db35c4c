/*
 * Callback told of an event, given the handler's name as text.
 */
package app.cache.core.data.sync;

public interface HandlerEventListener {
    void onEvent(String handlerName);
}
