/*
 * Routes application and activity lifecycle callbacks to the shared AdBridge instance. Most
 * methods pass their arguments straight to the bridge method of matching name, while attachContext
 * calls init instead and applicationOnLowMemory only obtains the instance.
 */
package ad.mediation.agent.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.mediation.agent.base.AdBridge;

@ServiceImpl
public class AdLifecycleServiceImpl implements ad.mediation.base.agent.lifecycle.api.AdLifecycleService {
    @Override
    public void applicationOnLowMemory() {
        // only makes sure the bridge instance exists
        AdBridge.getInstance();
    }

    @Override
    public void activityOnStart(Activity activity) {
        AdBridge.getInstance().onActivityStart(activity);
    }

    @Override
    public void applicationOnCreate(Application app) {
        AdBridge.getInstance().applicationOnCreate(app);
    }

    @Override
    public void attachContext(Context base) {
        // The base context is not passed on, since init takes no arguments.
        AdBridge.getInstance().init();
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AdBridge.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AdBridge.getInstance().activityOnPause(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application app, Context context) {
        // Both the application and its context go to the bridge, unlike attachContext, which
        // forwards neither.
        AdBridge.getInstance().applicationAttachBaseContext(app, context);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AdBridge.getInstance().activityOnResume(activity);
    }
}
