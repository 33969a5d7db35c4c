/*
 * Supplies a ProviderTable mapping AnalyticsService to a SparseArray of implementations keyed by
 * int, filled once when the class loads.
 */
package com.app.providers;

import android.util.SparseArray;

import java.util.HashMap;

import app.data.store.AnalyticsServiceImpl;
import app.core.registry.provider.api.ProviderTable;
import app.core.registry.provider.api.service.AnalyticsService;

public final class ProviderRegistry implements ProviderTable {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        // Key 0 holds the single AnalyticsServiceImpl instance, created eagerly at class load.
        sparseArray.put(0, new AnalyticsServiceImpl());
        providers.put(AnalyticsService.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself, so changes made by a caller are visible to every
        // user.
        return providers;
    }

}
