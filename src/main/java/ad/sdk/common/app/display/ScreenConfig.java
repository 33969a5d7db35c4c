package ad.sdk.common.app.display;

import android.content.res.Configuration;

import app.sdk.base.runtime.context.ContextHolder;

/** The game's screen orientation: 0 landscape, 1 portrait. */
public class ScreenConfig {
    private static final ScreenConfig INSTANCE = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return ContextHolder.getInstance().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
