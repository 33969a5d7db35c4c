/*
 * Callback that receives a single event described by one string.
 */
package app.cache.core.data.sync;

public interface EventListener {
    void onEvent(String event);
}
