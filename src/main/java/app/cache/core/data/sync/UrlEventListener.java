/*
 * Callback told of an event that carries a single URL string.
 */
package app.cache.core.data.sync;

public interface UrlEventListener {
    void onEvent(String URL);
}
