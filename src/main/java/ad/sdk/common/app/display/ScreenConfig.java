/*
 * Reports screen orientation as 0 for landscape and 1 for any other value, reading an attached
 * activity when one is set and the application's resources otherwise.
 */
package ad.sdk.common.app.display;

import android.app.Activity;
import android.content.res.Configuration;

import app.sdk.base.runtime.context.ContextHolder;

/** The game's screen orientation: 0 landscape, 1 portrait. */
public class ScreenConfig {
    private static final ScreenConfig INSTANCE = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }

    private Activity activity;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /** The notice layout: 0 landscape, 1 portrait, from the attached activity. */
    public int getLayoutType() {
        // Without attach, this falls back to getOrientation; an attached activity is kept until
        // another one replaces it.
        if (activity == null) return getOrientation();
        return activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }

    /**
     * Reads the application's configuration, so ContextHolder must already hold an application.
     */
    public int getOrientation() {
        return ContextHolder.getInstance().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
