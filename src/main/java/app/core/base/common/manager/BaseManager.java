package app.core.base.common.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-class singletons: {@link #getInstance(Class)} builds one instance of each subclass, lazily,
 * and hands the same one back after that.
 */
public abstract class BaseManager {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clz) {
        Object instance = INSTANCES.get(clz);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = clz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(clz, instance);
        }
        return instance;
    }
}
