/*
 * Holds one static registry that maps a class to a sparse array of objects. A static block fills
 * it once, when the class loads, with an AppLifecycleModule at key 0 under MainThreadRunner.
 * getRegistry returns that same shared map.
 */
package app.core.lib.base.module.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.lib.base.module.BaseModule;
import app.base.common.util.module.lifecycle.MainThreadRunner;
import app.init.AppLifecycleModule;

public final class ModuleRegistry implements BaseModule {

  private static final HashMap<Class, SparseArray<Object>> registry =
      new HashMap<Class, SparseArray<Object>>();

  static {
    SparseArray<Object> map = new SparseArray<Object>();
    map.put(0, new AppLifecycleModule());
    registry.put(MainThreadRunner.class, map);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getRegistry() {
    return registry;
  }
}
