package app.core.base.common.service.startup;

import android.app.Application;
import android.content.Context;

import app.ads.view.slot.api.callback.AdSource;

/**
 * The startup service: set going at attachBaseContext and onCreate; tells its listener when the startup gate is passed.
 */
public interface ActivityRouter {

    void onCreate(Application app);

    void attachBaseContext(Context base);

    void startWithListener(AdSource mode);
}
