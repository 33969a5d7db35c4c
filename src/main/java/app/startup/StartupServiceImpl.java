/*
 * Implements the ActivityRouter service by initializing the StartupGate manager when the base
 * context is attached. It also relays the gate's finish callback to a caller-supplied AdSource.
 */
package app.startup;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.view.slot.api.callback.AdSource;
import app.core.base.common.service.startup.ActivityRouter;

@ServiceImpl
public class StartupServiceImpl implements ActivityRouter {
    @Override
    public void onCreate(Application app) {

    }

    @Override
    public void attachBaseContext(Context base) {
        StartupGate.getManager().init();
    }

    @Override
    public void startWithListener(final AdSource mode) {

        StartupGate.getManager().setFinishListener(new StartupGate.FinishListener() {

            @Override
            public void onFinish() {
                // A null mode still installs the listener, but the finish event is then ignored.
                if (mode != null) {
                    mode.onFinish();
                }
            }
        });
    }
}
