/*
 * Callback interface whose single method receives one string and returns nothing.
 */
package app.ads.view.slot.api.callback.internal;

public interface ChangeListener {

  void onChanged(String str);
}
