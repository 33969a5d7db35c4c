/*
 * Declares callbacks through which a host app hands an implementation its Application, Context and
 * per-activity lifecycle events.
 */
package app.ads.view.slot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface SettingsProvider {

    void init(Application hostApp);
    void attachContext(Context hostCtx);
    /**
     * Takes both host objects in one call, unlike init and attachContext, which each take one.
     */
    void attachApplication(Application hostApp, Context hostCtx);
    void onCreate();

    void onActivityCreated(Activity hostActivity);

    void onActivityResumed(Activity hostActivity);

    void onActivityStarted(Activity hostActivity);

    void onActivityDestroyed(Activity hostActivity);
}
