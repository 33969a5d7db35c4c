/*
 * Static registry of extension state listeners held in a copy-on-write list, so listeners can be
 * added while another thread iterates without ConcurrentModificationException.
 */
package app.cache.base.common.host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.base.common.host.listener.state.ExtensionStateListener;

/** The cache host: keeps the listeners that extensions register. */
public class Main {

    public static final Callbacks callbacks = new Callbacks();

    public static class Callbacks {
        public final List<ExtensionStateListener> listeners = new CopyOnWriteArrayList<>();

        public void registerExtensionStateListener(ExtensionStateListener listener) {
            listeners.add(listener);
        }
    }
}
