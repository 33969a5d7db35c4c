package app.ads.sdk.sdk.core;

import app.ads.core.core.state.AdStateManager;

/**
 * Lifecycle of the ad layer: the host activity's creation moves its state on.
 */
public final class SdkLifecycle {

    private SdkLifecycle() {
    }

    public static void onCreate(int state) {
        AdStateManager.setState(state);
    }
}
