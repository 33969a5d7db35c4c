/*
 * Declares one accessor returning a map from classes to int-keyed sparse arrays of objects.
 */
package app.ads.view.slot.api;

import android.util.SparseArray;

import java.util.HashMap;

public interface NativeAdManager {

  /**
   * Each Class key maps to a SparseArray, which stores objects under int keys.
   */
  HashMap<Class, SparseArray<Object>> getAdCache();
}
