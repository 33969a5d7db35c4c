package app.sdk.base.common.util;

import android.os.Handler;
import android.os.Looper;

/** Runs at once on the main thread, else posts there. */
public class MainThreadRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
