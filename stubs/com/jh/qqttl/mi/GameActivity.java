/*
 * Stand-in for the game itself (an engine's activity, the host that is not rebuilt here): the
 * launcher. It shows a plain screen, asks the startup service to tell it when the app is ready,
 * and forwards its lifecycle to the app's relays (the ad layer and the channel manager) the way a
 * game's activity calls its SDK.
 */
package com.jh.qqttl.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.galrovik.AgreementActivity;

import app.ads.view.slot.api.callback.AdSource;
import app.core.base.common.service.startup.ActivityRouter;
import app.sdk.pay.channel.AdInfo;
import sdk.ad.SdkManager;

public class GameActivity extends Activity implements LifecycleOwner {

    // Relays this activity's lifecycle to the ad layer; the start/exit check waits for it.
    private final app.ads.bridge.GameLifecycle adRelay = new app.ads.bridge.GameLifecycle(this);

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SdkManager.getInstance(this).isAgreed()) {
            startActivity(new Intent(this, AgreementActivity.class));
        }
        new app.ads.bridge.AdRequest(null).start(this);
        adRelay.onCreate(savedInstanceState, this);
        AdInfo.getInstance().activityOnCreate(this);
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

    @Override
    public Lifecycle getLifecycle() {
        return adRelay.mode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        adRelay.onStart();
        AdInfo.getInstance().activityOnStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adRelay.onResume(this);
        AdInfo.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adRelay.onPause(this);
        AdInfo.getInstance().activityOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adRelay.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adRelay.onDestroy();
        AdInfo.getInstance().activityOnDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adRelay.onNewIntent(this, intent);
        AdInfo.getInstance().activityOnNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adRelay.onActivityResult(this, requestCode, resultCode, data);
        AdInfo.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adRelay.onWindowFocus(hasFocus);
    }
}
