/*
 * Callback interface whose single method receives a string and an int.
 */
package app.ads.view.slot.api.callback;

public interface AdResultListener {

  void onResult(String str, int i);
}
