package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import Strings.app.core.service.registry.ServiceProvider;
import app.core.base.common.service.startup.ActivityRouter;
import app.startup.StartupServiceImpl;

public final class AppServiceProvider implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new StartupServiceImpl());
        services.put(ActivityRouter.class, sparseArray);
    }

    @Override // Strings.app.core.service.registry.ServiceProvider
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
