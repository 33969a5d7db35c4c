/*
 * Runs a periodic job on a java.util.Timer that logs a message and then calls SettingsRefresher's
 * refresh, spaced by the CacheSettings interval. The stop method cancels and drops the timer, and
 * start builds a new one if needed, so start can follow stop.
 */
package app.cache.core.util.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import app.cache.core.util.ads.CacheSettings;
import app.cache.core.util.strings.SettingsRefresher;
import app.ads.view.slot.Logger2;
import app.common.text.codec.impl.StringDecoder;

public class CacheScheduler {
    public Timer timer = null;

    //singleton

    public static CacheScheduler targetPath = null;

    public static CacheScheduler getInstance() {
        if (targetPath == null) {
            targetPath = new CacheScheduler();
        }

        return targetPath;
    }

    /**
     * The timer field is still null at this point, so each new instance gets its own Timer.
     */
    public CacheScheduler() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer refuses new tasks, so clearing it lets start create a replacement.
            timer = null;
        }
    }

    // The interval is given in seconds and used both as the first delay and as the period.
    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        // An interval of 30 becomes 30000 milliseconds for both arguments.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger2.run(StringDecoder.decode(new byte[]{}, 103),
                        StringDecoder.decode(new byte[]{}, 2));

                SettingsRefresher.getHelper().refresh();
            }
        }, CacheSettings.getHelper().getCacheInterval() * 1000,
                CacheSettings.getHelper().getCacheInterval() * 1000);
    }

}
