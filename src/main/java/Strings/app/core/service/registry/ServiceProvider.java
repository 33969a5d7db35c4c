package Strings.app.core.service.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated table of services: service interface to its implementations by index.
 */
public interface ServiceProvider {

    HashMap<Class, SparseArray<Object>> getServices();
}
