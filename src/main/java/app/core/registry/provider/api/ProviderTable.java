package app.core.registry.provider.api;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated table of providers: provider interface to its implementations by index.
 */
public interface ProviderTable {

    HashMap<Class, SparseArray<Object>> getProviders();
}
