package app.ads.sdk.sdk.core;

import android.app.Activity;
import android.content.Intent;

import app.sdk.base.runtime.context.ContextHolder;

/**
 * The host activity's calls into the ad layer: the layer shows its ads over the activity that is
 * created or resumed, and reads a new intent through the activity.
 */
public final class ActivityHooks {

    private ActivityHooks() {
    }

    public static void onCreate(Activity activity) {
        ContextHolder.getInstance().setActivity(activity);
    }

    public static void onResume(Activity activity) {
        ContextHolder.getInstance().setActivity(activity);
    }

    public static void onPause(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
