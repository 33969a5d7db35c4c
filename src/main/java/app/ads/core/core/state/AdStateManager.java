package app.ads.core.core.state;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the ad layer at the start of the game, and the callbacks told each time it moves on
 * (the start/exit check of app.ads.bridge.AdRequest listens here).
 */
public final class AdStateManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_FAILED = 3;
    /** The host activity has created the ad layer (app.ads.sdk.sdk.core.SdkLifecycle). */
    public static final int STATE_CREATED = 4;

    private static final State state = new State();
    private static final List<AdCallback> callbacks = new CopyOnWriteArrayList<>();

    private AdStateManager() {
    }

    public static State getState() {
        return state;
    }

    public static void setState(int code) {
        state.code = code;
        for (AdCallback callback : callbacks) {
            callback.onProgress(code);
        }
    }

    public static void addCallback(AdCallback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(AdCallback callback) {
        callbacks.remove(callback);
    }

    public static final class State {
        volatile int code = STATE_NONE;

        public int getCode() {
            return code;
        }
    }

    public interface AdCallback {
        void onProgress(int state);
    }
}
