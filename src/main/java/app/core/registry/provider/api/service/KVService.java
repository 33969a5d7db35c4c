package app.core.registry.provider.api.service;

import android.content.Context;

/**
 * The key-value store service that the service registry lists.
 */
public interface KVService {

    void init(Context context);

    String getString(String key, String fallback);

    void putString(String key, String value);
}
