package app.sdk.core.analytics.cache;

import app.sdk.base.common.util.AdRequest;

/** The analytics session's clock: started with the engine, restarted by {@link EventMessage#resetTimer()}. */
public class NativeAdManager {

    private static final NativeAdManager INSTANCE = new NativeAdManager();
    private long startedAt;

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (startedAt == 0) {
            startedAt = AdRequest.getInstance().getCurrentDate().getTime();
        }
    }

    public synchronized void reset() {
        startedAt = AdRequest.getInstance().getCurrentDate().getTime();
    }

    /** Milliseconds since the session started, 0 before. */
    public synchronized long elapsed() {
        return startedAt == 0 ? 0 : AdRequest.getInstance().getCurrentDate().getTime() - startedAt;
    }
}
