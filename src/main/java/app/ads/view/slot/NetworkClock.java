/*
 * Keeps a clock corrected by network time. sync tries the configured hosts on a background task
 * and stores the corrected wall time together with the elapsed time of the sync. now() then adds
 * the elapsed time since that sync, and until a sync succeeds it gives the device clock.
 */
package app.ads.view.slot;

import android.os.SystemClock;

import java.util.Date;

import Strings.StringDecoder;
import app.ads.view.slot.task.TaskExecutor;

public class NetworkClock {

    public boolean getTemplateName = false;
    public long canProceed;
    public long collectDeviceInfo;
    public String[] dataMap = new String[]{};

    public static NetworkClock lastSyncTime = null;
    public static String buildSortedParamString = "DNTimeUtils";

    /**
     * Created on the first call and kept in a static field.
     */
    public static NetworkClock getInstance() {
        if (lastSyncTime == null) {
            lastSyncTime = new NetworkClock();
        }
        return lastSyncTime;
    }

    // Time corrected by the last successful sync; the device clock until a sync has happened
    public Date now() {
        long deviceUpTimeMills = SystemClock.elapsedRealtime();
        // Example: a sync at elapsed 10,000 ms that stored 1,000,000 ms, read at elapsed 15,000
        // ms, gives 1,005,000 ms.
        return collectDeviceInfo == 0 ? new Date(System.currentTimeMillis() + deviceUpTimeMills - SystemClock.elapsedRealtime()) : new Date(canProceed + deviceUpTimeMills - collectDeviceInfo);
    }

    public long lastSyncTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sync() {

        TaskExecutor.getInstance().post(new Runnable() {

            @Override
            public void run() {

                SntpClient buildUrlQueryString = new SntpClient();
                String[] SORT_PRIORITY = NetworkClock.this.dataMap;
                int length = SORT_PRIORITY.length;
                // Hosts are tried in order with a 30 s timeout each, and the first to answer wins.
                // With an empty list nothing changes.
                for (int i = 0; i < length; i++) {
                    if (buildUrlQueryString.isServerReachable(SORT_PRIORITY[i], 30000)) {
                        Logger2.getTemplateName(buildSortedParamString,
                                StringDecoder.mode(new byte[]{}, 68) + ((buildUrlQueryString.signature() + SystemClock.elapsedRealtime()
                                        - buildUrlQueryString.lastSyncTime()) / 1000));
                        collectDeviceInfo = SystemClock.elapsedRealtime();
                        // The elapsed time and the corrected wall time are taken together, so
                        // now() can advance them in step.
                        canProceed = System.currentTimeMillis() + buildUrlQueryString.getOffset();
                        getTemplateName = true;
                        break;
                    }
                }
            }
        });
    }

}
