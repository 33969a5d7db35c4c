package Strings.ads.data.data.ui;

import android.app.Application;

import app.sdk.base.runtime.context.ContextHolder;

/** The name the dialogs show for the app: its label. */
public class AppLabel {
    private static final AppLabel INSTANCE = new AppLabel();

    public static AppLabel getInstance() {
        return INSTANCE;
    }

    public String getDisplayText() {
        Application app = ContextHolder.getInstance().getApplication();
        return app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
    }
}
