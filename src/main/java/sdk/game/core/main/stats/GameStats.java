/*
 * Reports analytics events through StatsReporter and fetches a text over HTTP for a callback.
 * report, track and reportPair all funnel into send, which copies the arguments and logs before
 * passing them on. updateStatus keeps a forward-only status and the time of the first accepted
 * change, and reports each new step with the elapsed time. fetch runs on the shared pool, so its
 * callback runs on that background thread.
 */
package sdk.game.core.main.stats;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.milevio.StatsReporter;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import sdk.game.core.common.http.HttpClient;
import sdk.game.core.common.http.HttpResponse;
import sdk.game.core.common.thread.ThreadPool;
import sdk.game.core.common.util.DeviceInfo2;
import sdk.game.core.common.util.Logger2;
import app.ads.view.slot.util.Prefs;
import sdk.support.text.codec.strings.Strings;
import sdk.support.text.codec.strings.Strings2;

public final class GameStats {

    /**
     * Wall-clock millis of the first accepted status change; it stays 0 until then.
     */
    public static long startTime;
    /**
     * Highest status accepted so far; starting at -1 lets any value from 0 upward through.
     */
    public static int status = -1;

    public interface AdCallback {
        void onResult(String strategy);
    }

    public static void report(String event, Map<String, String> args) {
        send(event, args, false);
    }

    public static void send(final String event, Map<String, String> args, boolean isOnce) {
        // A private copy, so the caller's map may change afterwards; the HashMap cast below relies
        // on this type.
        final Map<String, String> bodyMap = new HashMap<String, String>();
        if (args != null) {
            for (String key : args.keySet()) {
                bodyMap.put(key, args.get(key));
            }
        }
        String logTag = Strings.decode(new byte[]{}, 219);
        Logger2.log(Strings.decode(new byte[]{}, 89), logTag + event);
        StatsReporter.trackEvent(event, (HashMap<String, String>) bodyMap);
    }

    public static void track(final String event) {
        reportPair(event, event);
    }

    public static void fetch(final String path, final AdCallback callback) {
        String logTag = Strings.decode(new byte[]{}, 10);
        Logger2.log(Strings.decode(new byte[]{}, 94), logTag + path);
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new HttpClient();
                // An empty body keeps the request a GET.
                HttpResponse httpResponse = httpClient.report(path, "");
                // Only a 200 hands the body on; any other code, including -1 from a failed
                // request, gives the callback an empty string.
                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    String logMsg = Strings2.decode(new byte[]{}, 108) + httpResponse.getBody();
                    Logger2.log(Strings2.decode(new byte[]{}, 83), logMsg);
                    if (callback != null) {
                        callback.onResult(httpResponse.getBody());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResult("");
                }
                Logger2.log(Strings2.decode(new byte[]{}, 122), Strings.decode(new byte[]{}, 129));
            }
        });
    }

    public static void updateStatus(int newStatus) {
        // Statuses only move forward: a repeat or a lower value returns at once, so each step is
        // reported at most once per process.
        if (newStatus <= status) {
            return;
        }
        status = newStatus;
        if (0 == startTime) {
            startTime = System.currentTimeMillis();
        }

        String statusStr;
        switch (status) {
            case 1:
                statusStr = Strings.decode(new byte[]{}, 216);
                break;
            case 2:
                statusStr = Strings.decode(new byte[]{}, 44);
                break;
            case 3:
                statusStr = Strings.decode(new byte[]{}, 89);
                break;
            default:
                statusStr = "";
                break;
        }

        if (statusStr.length() > 0) {
            ArrayMap<String, String> map = new ArrayMap<String, String>(1);
            map.put(Strings.decode(new byte[]{}, 79), Build.CPU_ABI);

            // time since the first status, capped at ten minutes and rounded down to 100 ms
            long deltaTime = System.currentTimeMillis() - startTime;
            final long minuteInterval = 60 * 10 * 1000;
            if (deltaTime > minuteInterval) {
                deltaTime = minuteInterval;
            }
            // Example: 123456 ms becomes 123400, 700000 ms is capped to 600000, and a negative
            // delta from a clock change is sent as -1.
            deltaTime = deltaTime < 0 ? -1 : deltaTime / 100 * 100;

            String throughTime = "" + deltaTime;
            map.put(Strings.decode(new byte[]{}, 132), throughTime);

            // When the status name matches this constant, an extra event goes out first with the
            // same map.
            if (statusStr.equals(Strings.decode(new byte[]{}, 200))) {
                report(Strings2.decode(new byte[]{}, 218), map);
            }

            report(statusStr, map);

            if (TextUtils.equals(statusStr, Strings.decode(new byte[]{}, 21))) {
                // The device-id report goes out only while the int read here is 0; the put below
                // stores 1 before it is sent.
                if (Prefs.getInt(Strings2.decode(new byte[]{}, 189), 0) == 0) {
                    HashMap<String, String> bodyMap = new HashMap<String, String>();
                    String deviceId = "" + DeviceInfo2.getInstance().getDeviceId();
                    bodyMap.put(Strings2.decode(new byte[]{}, 6), deviceId);
                    Prefs.putInt(Strings2.decode(new byte[]{}, 108), 1);
                    report(Strings.decode(new byte[]{}, 223), bodyMap);
                }
            }
        }

    }

    /**
     * Sends a one-entry map whose key is the event name itself; track passes the name as the value
     * too.
     */
    public static void reportPair(String event, String value) {
        ArrayMap<String, String> map = new ArrayMap<String, String>(1);
        map.put(event, value);
        report(event, map);
    }

    public static long getStartTime() {
        return startTime;
    }
}
