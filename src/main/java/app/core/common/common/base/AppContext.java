package app.core.common.common.base;

import android.app.Activity;
import android.content.Context;

import app.sdk.base.runtime.context.ContextHolder;

/** The app's context and current activity (from the context holder), and the reject listener. */
public final class AppContext {

    /** Hears that the SDK start was refused. */
    public interface LoggingRejectHandler {
        void onReject(int code);
    }

    private static final AppContext INSTANCE = new AppContext();

    private LoggingRejectHandler listener;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return ContextHolder.getInstance().getActivity();
    }

    public Context getContext() {
        return ContextHolder.getInstance().getContext();
    }

    public void setListener(LoggingRejectHandler listener) {
        this.listener = listener;
    }
}
