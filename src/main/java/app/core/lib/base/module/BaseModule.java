package app.core.lib.base.module;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated table of modules: module interface to its implementations by index.
 */
public interface BaseModule {

    HashMap<Class, SparseArray<Object>> getRegistry();
}
