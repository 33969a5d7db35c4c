package app.ads.view.slot;

import android.app.Activity;
import android.content.Intent;

/**
 * Interface that allows a component to listen to activity calls.
 *
 */
public interface ActivityListener extends SettingsProvider {
    void handleIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
