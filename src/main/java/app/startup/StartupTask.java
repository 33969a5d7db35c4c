/*
 * Abstract startup unit whose subclasses decide, for a given Context, whether they are enabled.
 */
package app.startup;

import android.content.Context;

public abstract class StartupTask {

    public abstract boolean isEnabled(Context ctx);
}
