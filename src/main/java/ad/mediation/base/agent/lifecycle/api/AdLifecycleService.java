/*
 * Lifecycle callbacks an implementation receives: low memory, context attach and create for the
 * application, and create, start, pause and resume for activities.
 */
package ad.mediation.base.agent.lifecycle.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** App and activity lifecycle calls the mediation layer takes. */
public interface AdLifecycleService {
    void applicationOnLowMemory();

    /**
     * Takes only the base context, unlike applicationAttachBaseContext, which also receives the
     * Application.
     */
    void attachContext(Context base);

    void applicationOnCreate(Application app);

    void applicationAttachBaseContext(Application app, Context context);

    void activityOnStart(Activity activity);

    void activityOnCreate(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnResume(Activity activity);
}
