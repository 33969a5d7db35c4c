package app.ads.view.slot;

import android.os.SystemClock;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.net.InetAddress;

/**
 * Reads the time of a network time server (over commons-net's NTP client) for the network-time
 * clock of {@link NetworkClock}. A host may carry its port ("host:port"); 123 otherwise.
 */
public class SntpClient {

    public long serverTime;
    public long readAt;
    public long offset;

    // Asks the host for its time; true when it answered within the timeout.
    public boolean isServerReachable(String host, int timeoutMs) {
        NTPUDPClient client = new NTPUDPClient();
        try {
            int port = NTPUDPClient.DEFAULT_PORT;
            int colon = host.lastIndexOf(':');
            if (colon > 0) {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            }
            client.setDefaultTimeout(timeoutMs);
            client.open();
            TimeInfo info = client.getTime(InetAddress.getByName(host), port);
            info.computeDetails();
            readAt = SystemClock.elapsedRealtime();
            offset = info.getOffset() != null ? info.getOffset() : 0;
            serverTime = info.getReturnTime() + offset;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            client.close();
        }
    }

    /** The server's time (ms) when it was read. */
    public long signature() {
        return serverTime;
    }

    /** {@link SystemClock#elapsedRealtime()} when the server's time was read. */
    public long lastSyncTime() {
        return readAt;
    }

    /** How far the device clock is behind the server (ms). */
    public long getOffset() {
        return offset;
    }
}
