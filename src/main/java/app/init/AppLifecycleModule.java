/*
 * Forwards each application and activity lifecycle callback of the main-thread runner interface to
 * the AdBridge singleton, one call per callback, passing the same application or activity. The
 * class is marked for service registration through the razerdp annotation.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.base.common.util.module.lifecycle.MainThreadRunner;
import app.sdk.init.AdBridge;

@ServiceImpl
public class AppLifecycleModule implements MainThreadRunner {

  @Override public void onApplicationAttachBaseContext(Application app,
                                                       Context base) {
    AdBridge.getInstance().applicationAttachBaseContext(app,
            base);
  }

  @Override public void onAppPreInit() {
    // Only fetches the singleton and discards it, so getInstance runs before the later callbacks.
    AdBridge.getInstance();
  }

  @Override public void onApplicationCreate(Application app) {
    AdBridge.getInstance().applicationOnCreate(app);
  }

  @Override public void onContextInit(Context context) {
    // The given context is not passed on; init takes no arguments.
    AdBridge.getInstance().init();
  }

  @Override public void onActivityPaused(Activity activity) {
    AdBridge.getInstance().activityOnPause(activity);
  }

  @Override public void onActivityCreated(Activity activity) {
    AdBridge.getInstance().activityOnCreate(activity);
  }

  @Override public void onActivityResumed(Activity activity) {
    AdBridge.getInstance().activityOnResume(activity);
  }

  @Override public void onActivityDestroyed(Activity activity) {
    AdBridge.getInstance().activityOnDestroy(activity);
  }
}
