/*
 * Listens for ad state progress, wraps the stored request and activity in a DelayedStartTask, and
 * hands that task to MainThreadHandler.targetPath.
 */
package app.ads.bridge;

import android.app.Activity;

import app.ads.view.slot.MainThreadHandler;
import app.ads.core.core.state.AdStateManager;

public class DelayedStartListener implements AdStateManager.AdCallback {
    public final AdRequest adRequest;
    public final Activity activity;

    public DelayedStartListener(AdRequest adRequest, Activity activity) {
        this.adRequest = adRequest;
        this.activity = activity;
    }

    @Override
    public void onProgress(int i) {
        // The progress value i is ignored, so every callback hands over a fresh task.
        MainThreadHandler.targetPath(new DelayedStartTask(this));
    }
}
