/*
 * Extends SettingsProvider with a single resume callback that receives a SlotSource.
 */
package app.ads.view.slot;

import app.ads.view.model.SlotSource;

public interface ActivityRouter extends SettingsProvider {
    void onResume(SlotSource lifecycleOwner);
}
