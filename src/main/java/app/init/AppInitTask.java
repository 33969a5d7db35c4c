/*
 * Abstract base whose subclasses decide, from the Application, whether initialization runs.
 */
package app.init;

import android.app.Application;

public abstract class AppInitTask {
    public abstract boolean shouldInit(Application application);
}
