/*
 * Holds a fixed registry that maps service interface classes to their implementations and is built
 * once when the class loads. Each of the four interfaces gets a SparseArray holding one instance
 * under key 0. getServices hands that same shared map to any ServiceProvider consumer.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import Strings.app.core.service.registry.ServiceProvider;
import app.core.base.common.service.startup.ActivityRouter;
import app.startup.StartupServiceImpl;
import ad.mediation.agent.service.AdLifecycleServiceImpl;
import ad.mediation.base.agent.lifecycle.api.AdLifecycleService;

public final class AppServiceProvider implements ServiceProvider {
    /**
     * Static, so every provider instance returns the same map, and each implementation is created
     * only once per class load.
     */
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new StartupServiceImpl());
        services.put(ActivityRouter.class, sparseArray);
        SparseArray<Object> adLifecycle = new SparseArray<>();
        adLifecycle.put(0, new AdLifecycleServiceImpl());
        services.put(AdLifecycleService.class, adLifecycle);
        SparseArray<Object> adLoader = new SparseArray<>();
        adLoader.put(0, new app.core.base.service.AdLoaderImpl());
        services.put(sdk.common.base.core.ad.api.AdLoader.class, adLoader);
        SparseArray<Object> appService = new SparseArray<>();
        appService.put(0, new app.core.crypto.service.AppServiceImpl());
        services.put(app.core.common.text.internal.model.AppService.class, appService);
    }

    @Override // Strings.app.core.service.registry.ServiceProvider
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
