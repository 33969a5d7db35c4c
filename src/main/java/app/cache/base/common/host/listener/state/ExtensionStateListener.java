package app.cache.base.common.host.listener.state;

/** Told by the host when an extension's state changes. */
public interface ExtensionStateListener {
}
