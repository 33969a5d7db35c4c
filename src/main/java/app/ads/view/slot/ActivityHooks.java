/*
 * Adds to SettingsProvider a single callback that receives an Activity, its request and result
 * codes, and the returned Intent.
 */
package app.ads.view.slot;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHooks extends SettingsProvider {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
