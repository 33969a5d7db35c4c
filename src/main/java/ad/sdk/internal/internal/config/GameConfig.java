/*
 * Reports the screen orientation as a code read fresh from the application's resources on every
 * call, through the shared ContextHolder.
 */
package ad.sdk.internal.internal.config;

import android.content.res.Configuration;

import app.sdk.base.runtime.context.ContextHolder;

/** The game's screen orientation: 0 landscape, 1 portrait. */
public class GameConfig {
    private static final GameConfig INSTANCE = new GameConfig();

    public static GameConfig getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        // Only landscape maps to 0; portrait, square and undefined all map to 1.
        return ContextHolder.getInstance().getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
