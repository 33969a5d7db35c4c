package app.core.common.common.env;

import android.content.Context;
import android.content.Intent;

import app.sdk.base.runtime.context.ContextHolder;

/** The app's main (launch) activity. */
public final class LaunchConfig {

    private static final LaunchConfig INSTANCE = new LaunchConfig();

    private LaunchConfig() {
    }

    public static LaunchConfig getInstance() {
        return INSTANCE;
    }

    /** The class name of the activity that launches the app, "" when there is none. */
    public String getMainActivityName() {
        Context context = ContextHolder.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
