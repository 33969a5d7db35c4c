/*
 * Records the app's first and latest start times in milliseconds through Prefs and reports the
 * time elapsed since each. init must run first, since both fields are 0 until it does. After init,
 * lastTime holds the moment of that call.
 */
package app.ads.view.slot.util;

import app.core.base.common.manager.BaseManager;
import app.view.view.slot.slot.StringDecoder;

public class LaunchTimes extends BaseManager {
    public long firstTime;
    public long lastTime;

    public static LaunchTimes getInstance() {
        return (LaunchTimes) BaseManager.getInstance(LaunchTimes.class);
    }

    public void init() {
        long timenow = System.currentTimeMillis();
        this.firstTime = Prefs.getLong(StringDecoder.mode(new byte[]{}, 36), 0);
        // A stored 0 marks a first run, so the current time is saved and kept from then on.
        if (0 == this.firstTime) {
            this.firstTime = timenow;
            Prefs.putLong(StringDecoder.mode(new byte[]{}, 179), this.firstTime);
        }
        long previous = Prefs.getLong(StringDecoder.mode(new byte[]{}, 182), 0);
        int order = 0 < previous ? -1 : 0 == previous ? 0 : 1;
        this.lastTime = timenow;
        Prefs.putLong(StringDecoder.mode(new byte[]{}, 52), this.lastTime);
    }

    /**
     * Returns whole seconds since lastTime, truncated, or 0 when the clock has not moved past
     * lastTime.
     */
    public int secondsSinceLast() {
        long time = System.currentTimeMillis();
        if (time > this.lastTime) {
            return (int) ((time - this.lastTime) / 1000);
        }
        return 0;
    }

    /**
     * Returns milliseconds since firstTime, with the same guard returning 0 when the clock is not
     * past it.
     */
    public long millisSinceFirst() {
        long time = System.currentTimeMillis();
        if (time > this.firstTime) {
            return time - this.firstTime;
        }
        return 0;
    }

}
