/*
 * Tells whether an activity is in portrait from its current configuration.
 */
package app.sdk.core.util.display;

import android.app.Activity;
import android.content.res.Configuration;

/** Screen orientation of an activity. */
public final class OrientationUtils {

    private OrientationUtils() {
    }

    public static boolean isPortrait(Activity activity) {
        // Any orientation but landscape, including undefined, counts as portrait.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
