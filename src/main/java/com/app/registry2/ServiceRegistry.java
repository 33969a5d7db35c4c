/*
 * Supplies a ProviderTable mapping KVService to an int-keyed SparseArray holding one
 * implementation, built in the static initializer.
 */
package com.app.registry2;

import android.util.SparseArray;

import java.util.HashMap;

import app.service.KVServiceImpl;
import app.core.registry.provider.api.ProviderTable;
import app.core.registry.provider.api.service.KVService;

public final class ServiceRegistry implements ProviderTable {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        // Only key 0 is populated; lookups for any other key in this array return null.
        sparseArray.put(0, new KVServiceImpl());
        providers.put(KVService.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map, not a copy, so caller changes affect all users.
        return providers;
    }

}
