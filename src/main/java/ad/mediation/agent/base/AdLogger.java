package ad.mediation.agent.base;

import android.util.Log;

/** Log lines of this part. */
public final class AdLogger {

    private AdLogger() {
    }

    public static void run(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
