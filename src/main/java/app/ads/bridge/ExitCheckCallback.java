/*
 * Answers check results in three ways: a passing verify hands an ExitCheckRetryTask to
 * MainThreadHandler.cacheFile, a failing verify finishes the activity and ends the process, and a
 * retry reloads the request before handing over an ExitCheckTask.
 */
package app.ads.bridge;

import android.app.Activity;

import app.ads.core.core.state.AdStateManager;
import app.ads.view.slot.MainThreadHandler;
import app.nativead.CheckCallback;

public class ExitCheckCallback implements CheckCallback {
    public final Activity activity;
    public final AdRequest adRequest;

    public ExitCheckCallback(AdRequest adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public void onVerify() {
        // Only state codes 1 and 4 keep the app alive; any other code closes it
        if (AdStateManager.getState().getCode() == AdStateManager.STATE_READY || AdStateManager.getState().getCode() == AdStateManager.STATE_CREATED) {
            MainThreadHandler.cacheFile(new ExitCheckRetryTask(this), 100);
        } else {
            this.activity.finish();
            // Status 0 ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public void onRetry() {
        // retryLoad is called first, and the ExitCheckTask is handed over only afterwards, with
        // the same 100 as the verify path.
        this.adRequest.retryLoad();
        MainThreadHandler.cacheFile(new ExitCheckTask(this), 100);
    }
}
