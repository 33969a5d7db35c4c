package app.core.base.base.config;

import android.content.Context;
import android.content.Intent;

import app.sdk.base.runtime.context.ContextHolder;

/** The app's own settings: the game activity is the launcher activity. */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig get() {
        return instance;
    }

    // The launcher activity's name as Activity.getLocalClassName() gives it.
    public String getActivityName() {
        Context context = ContextHolder.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return "";
        }
        String name = launch.getComponent().getClassName();
        String prefix = context.getPackageName() + ".";
        return name.startsWith(prefix) ? name.substring(prefix.length()) : name;
    }
}
