package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.base.common.util.module.lifecycle.MainThreadRunner;
import app.sdk.init.PluginManager;

@ServiceImpl
public class AppLifecycleModule implements MainThreadRunner {

  @Override public void onApplicationAttachBaseContext(Application app,
                                                       Context base) {
    PluginManager.getInstance().applicationAttachBaseContext(app,
            base);
  }

  @Override public void onAppPreInit() {
    PluginManager.getInstance();
  }

  @Override public void onApplicationCreate(Application app) {
    PluginManager.getInstance().applicationOnCreate(app);
  }

  @Override public void onContextInit(Context context) {
    PluginManager.getInstance().init();
  }

  @Override public void onActivityPaused(Activity activity) {
    PluginManager.getInstance().activityOnPause(activity);
  }

  @Override public void onActivityCreated(Activity activity) {
    PluginManager.getInstance().activityOnCreate(activity);
  }

  @Override public void onActivityResumed(Activity activity) {
    PluginManager.getInstance().activityOnResume(activity);
  }

  @Override public void onActivityDestroyed(Activity activity) {
    PluginManager.getInstance().activityOnDestroy(activity);
  }
}
