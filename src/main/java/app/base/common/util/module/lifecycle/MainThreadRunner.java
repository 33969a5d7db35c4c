package app.base.common.util.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module that the Application calls through the app's and each activity's lifecycle.
 */
public interface MainThreadRunner {

    void onApplicationAttachBaseContext(Application app, Context base);

    void onAppPreInit();

    void onApplicationCreate(Application app);

    void onContextInit(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
