/*
 * Exercises the HTTP client and the network checks against a local server on a free port. The
 * server counts every request it gets. A count of 0 therefore shows that post, postBytes and get
 * return null without reaching it. Reachability reports true even for an empty URL. The network
 * checker sees no connection and an unknown type.
 */
package com.xiaomi.onetrack.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.OneTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    /**
     * Incremented on the server's handler thread and read by the test thread, hence atomic.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, and url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/track";
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 frees the port at once, before the next test's setUp runs.
        server.stop(0);
    }

    /** The HTTP method names are hidden strings: every request ends before it is sent. */
    @Test
    public void requestsStopAtTheirHiddenMethodName() throws Exception {
        assertNull(HttpClient.postBytes(url, new byte[]{1, 2, 3}));
        assertNull(HttpClient.post(url, Collections.singletonMap("k", "v"), true));
        assertNull(HttpClient.get(url));
        // Reachability is true for both URLs while the hit count stays 0, so the answer is given
        // without contacting the server.
        assertTrue(HttpClient.isUrlReachable(url));
        assertTrue(HttpClient.isUrlReachable(""));
        assertEquals(0, hits.get());
    }

    /** The connectivity service's name is hidden too: the SDK sees no network. */
    @Test
    public void networkStateStopsAtTheHiddenServiceName() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(NetworkChecker.isNetworkConnected());
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkChecker.getNetType(context));
    }
}
