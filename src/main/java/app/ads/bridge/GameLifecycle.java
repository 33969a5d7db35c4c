/*
 * Relays a host activity's lifecycle callbacks into an androidx LifecycleRegistry and the ad SDK's
 * activity hooks, so the host must call each method from the matching Activity callback. onCreate
 * also records the created state and attaches the activity to the ad runtime. onWindowFocus shows
 * an interstitial unless the presenter's hide flag is 1. Both onNewIntent and onResume pass an
 * intent to handleDeeplink, which gathers extras and URI query parameters into a string map and
 * hands it to the presenter when it is not empty.
 */
package app.ads.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.ads.core.core.state.AdStateManager;
import app.ads.core.sdk.InterstitialController;
import app.ads.view.slot.Logger2;
import app.ads.sdk.sdk.core.ActivityHooks;
import app.ads.sdk.sdk.core.SdkLifecycle;
import app.sdk.sdk.core.core.StringPool;
import app.sdk.sdk.core.core.Strings;

public class GameLifecycle  {
    /**
     * Driven by the on* methods below and exposed as a Lifecycle through mode().
     */
    public LifecycleRegistry mode;

    public GameLifecycle(LifecycleOwner owner) {
        mode = new LifecycleRegistry(owner);
    }


    public void onStop() {
        mode.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        mode.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onWindowFocus(boolean hasFocus) {
        int hideAdFlag = AdPresenter.getInstance().getHideAdFlag();
        // The interstitial is shown each time focus is gained unless the flag equals 1; losing
        // focus does nothing.
        if (hasFocus && hideAdFlag != 1) {
            InterstitialController.getInterstitial()
                    .show();
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityHooks.onNewIntent(activity, intent);
        Logger2.run(Strings.mode(new byte[]{}, 226), Strings.mode(new byte[]{}, 10) + intent);
        // The new intent is not stored on the activity here, so a later onResume still reads
        // activity.getIntent().
        handleDeeplink(intent);
    }

    public Lifecycle mode() {
        return mode;
    }

    public void onPause(Activity activity) {
        mode.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityHooks.onPause(activity);
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        mode.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityHooks.onCreate(activity);
        SdkLifecycle.onCreate(AdStateManager.STATE_CREATED);
        app.ads.sdk.sdk.bridge.AdRuntime.getInstance()
            .attach(activity);
    }

    public void onResume(Activity activity) {
        mode.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityHooks.onResume(activity);
        Logger2.run(StringPool.mode(new byte[]{}, 197), StringPool.mode(new byte[]{}, 228));
        // The launching intent is processed again on every resume, so the same parameters can be
        // set more than once.
        handleDeeplink(activity.getIntent());
    }

    // Collects the intent's extras and query parameters as deeplink parameters
    // when the intent targets a component matching the runtime's prefix.
    public final void handleDeeplink(Intent intent) {
        if (intent == null) return;
        ComponentName component = intent.getComponent();
        // Only intents with an explicit component whose class name contains the runtime prefix are
        // handled; implicit intents return early.
        if (component == null || !component.getClassName().contains(app.ads.sdk.sdk.bridge.AdRuntime.getInstance()
                .getPrefix())) return;
        Bundle extras = intent.getExtras();
        // A missing bundle becomes empty so the URI query parameters are still read.
        if (extras == null) extras = new Bundle();
        HashMap<String, String> params = new HashMap<>();
        for (String key : extras.keySet()) {
            Logger2.run(StringPool.mode(new byte[]{}, 61), Strings.mode(new byte[]{}, 243) + key + StringPool.mode(new byte[]{}, 108) + extras.get(key));
            Object value = extras.get(key);
            // Null-valued extras are skipped. Strings, longs, ints and booleans use typed getters,
            // and any other type goes through String.valueOf, so a Double 1.5 becomes "1.5".
            if (value != null) {
                if (value instanceof String) {
                    params.put(key, extras.getString(key));
                } else if (value instanceof Long) {
                    params.put(key, String.valueOf(extras.getLong(key)));
                } else if (value instanceof Integer) {
                    params.put(key, String.valueOf(extras.getInt(key)));
                } else if (value instanceof Boolean) {
                    params.put(key, String.valueOf(extras.getBoolean(key)));
                } else {
                    params.put(key, String.valueOf(extras.get(key)));
                }
            }
        }
        Uri data = intent.getData();
        if (data != null) {
            Set<String> queryParameterNames = data.getQueryParameterNames();
            // Query parameters are added after extras, so a key present in both keeps the query
            // value. For a repeated key getQueryParameter returns the first value, so ?a=1&a=2
            // gives a=1.
            for (String key : queryParameterNames) {
                String queryParameter = data.getQueryParameter(key);
                params.put(key, queryParameter);
                Logger2.run(Strings.mode(new byte[]{}, 189), Strings.mode(new byte[]{}, 109) + key + Strings.mode(new byte[]{}, 185) + queryParameter);
            }
        }
        // An empty map leaves parameters set earlier on the presenter untouched.
        if (params.size() > 0) {
            AdPresenter.getInstance().setDeeplinkParams(params);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityHooks.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStart() {
        mode.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.run(StringPool.mode(new byte[]{}, 9), StringPool.mode(new byte[]{}, 115));
    }

    public void onSave() {
    }



}
