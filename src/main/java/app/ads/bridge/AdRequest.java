package app.ads.bridge;

import android.app.Activity;

import app.ads.core.core.state.AdStateManager;

/**
 * The start/exit check of the host activity: once the ad layer's state moves on
 * ({@link DelayedStartListener}), the state is checked ({@link ExitCheckCallback}): a failed
 * state is retried, a usable one (ready or created) lets the game go on, any other closes it.
 */
public class AdRequest {

    public static final int MAX_RETRIES = 3;

    /** What runs once the check has passed. */
    public final Runnable onPassed;
    public DelayedStartListener listener;
    public int retries;
    public boolean passed;

    public AdRequest(Runnable onPassed) {
        this.onPassed = onPassed;
    }

    public void start(Activity activity) {
        listener = new DelayedStartListener(this, activity);
        AdStateManager.addCallback(listener);
    }

    // The state moved on (DelayedStartTask, main thread): check it unless it is still loading.
    public static void dataMap(AdRequest request, Activity activity) {
        int code = AdStateManager.getState().getCode();
        if (request.passed || code == AdStateManager.STATE_LOADING) {
            return;
        }
        ExitCheckCallback check = new ExitCheckCallback(request, activity);
        if (code == AdStateManager.STATE_FAILED && request.retries < MAX_RETRIES) {
            check.onRetry();
        } else {
            check.onVerify();
        }
    }

    // After the check (ExitCheckTask / ExitCheckRetryTask): go on when the state is usable.
    public static void collectDeviceInfo(AdRequest request, Activity activity) {
        int code = AdStateManager.getState().getCode();
        if (request.passed || (code != AdStateManager.STATE_READY && code != AdStateManager.STATE_CREATED)) {
            return;
        }
        request.passed = true;
        AdStateManager.removeCallback(request.listener);
        if (request.onPassed != null) {
            request.onPassed.run();
        }
    }

    public void retryLoad() {
        retries++;
        AdStateManager.setState(AdStateManager.STATE_LOADING);
    }
}
