/*
 * Stand-in for the game itself (an engine's activity, the host that is not rebuilt here): the
 * launcher. It shows a plain screen, asks the startup service to tell it when the app is ready,
 * and forwards its lifecycle to the app's relays the way a game's activity calls its SDK.
 */
package com.jh.qqttl.mi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.ads.view.slot.api.callback.AdSource;
import app.core.base.common.service.startup.ActivityRouter;

public class GameActivity extends Activity {

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setText("game: starting");
        setContentView(status);
        for (ActivityRouter service : MainApplication.services(ActivityRouter.class)) {
            service.startWithListener(new AdSource() {
                @Override
                public void onFinish() {
                    status.setText("game: ready");
                }
            });
        }
    }
}
