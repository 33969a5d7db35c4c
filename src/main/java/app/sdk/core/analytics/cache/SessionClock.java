package app.sdk.core.analytics.cache;

import app.sdk.base.common.util.AppState;

/** The analytics session's clock: started with the engine, restarted by {@link AnalyticsReporter#resetTimer()}. */
public class SessionClock {

    private static final SessionClock INSTANCE = new SessionClock();
    private long startedAt;

    public static SessionClock getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (startedAt == 0) {
            startedAt = AppState.getInstance().getCurrentDate().getTime();
        }
    }

    public synchronized void reset() {
        startedAt = AppState.getInstance().getCurrentDate().getTime();
    }

    /** Milliseconds since the session started, 0 before. */
    public synchronized long elapsed() {
        return startedAt == 0 ? 0 : AppState.getInstance().getCurrentDate().getTime() - startedAt;
    }
}
