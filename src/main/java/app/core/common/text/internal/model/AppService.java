package app.core.common.text.internal.model;

/** Marker for an app service that the registry lists. */
public interface AppService {
}
