/*
 * Runs HttpClientManager and the JSON wrapper against a local HttpServer that records every
 * request and echoes the body back. The server is created on a free port before each test and
 * stopped after it. Its handler appends to the shared requests list, so request indices in a test
 * count only that test's calls. Async calls report through callbacks. The JSON wrapper's results
 * are posted to the main looper, which the test has to run by hand.
 */
package app.ads.view.slot.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private HttpServer server;
    private String base;
    /**
     * Each entry is the method, the URI and the body joined by spaces. It is filled on the
     * server's threads and read by the test after its calls complete.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            byte[] reply = ("echo:" + body).getBytes(StandardCharsets.UTF_8);
            // Only the exact path /missing answers 404. Every other path gets 200 with the echo;
            // for example, body hello gives echo:hello.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The base URL is built after start so that it carries the port actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getWithQueryAndPostText() {
        HttpClientManager client = HttpClientManager.getInstance();
        // A LinkedHashMap keeps a before b, so the parameters are sent in insertion order.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("a", "1");
        query.put("b", "2");
        HttpResult got = client.signature(base + "/q", query);
        assertEquals(200, got.code);
        assertEquals(1, requests.size());
        // the query separators are hidden strings: each parameter goes in once
        assertEquals(1, requests.get(0).split("a1", -1).length - 1);

        HttpResult posted = client.postText(base + "/p", "hello");
        assertEquals("echo:hello", posted.getBody());
        HttpResult missing = client.get(base + "/missing");
        assertEquals(404, missing.code);
    }

    @Test
    public void asyncGetAnswersAndFailureGivesMinusOne() throws Exception {
        HttpClientManager client = HttpClientManager.getInstance();
        List<HttpResult> results = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        HttpCallbacks.ResponseCallback callback = response -> {
            results.add(response);
            done.countDown();
        };
        // Two async requests: one to the live server, and one to port 1 on loopback, where the
        // connection is expected to fail. The latch waits up to ten seconds for both callbacks.
        client.cacheFile(base + "/async", null, callback, "t1");
        client.cacheFile("http://127.0.0.1:1/closed", null, callback, "t2");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Callbacks may arrive in either order, so ok is the index of the 200 result. The other
        // result must carry code -1 for the failed connection, and echo: shows that the server
        // received an empty body.
        int ok = results.get(0).code == 200 ? 0 : 1;
        assertEquals("echo:", results.get(ok).getBody());
        assertEquals(-1, results.get(1 - ok).code);
    }

    @Test
    public void jsonWrapperPostsAndHandsTheResultToTheMainThread() throws Exception {
        app.ads.view.slot.net.JsonHttpClient json = new app.ads.view.slot.net.JsonHttpClient();
        assertEquals("echo:{\"k\":1}", json.post(base + "/j", "{\"k\":1}").getBody());
        List<HttpResult> results = new ArrayList<>();
        json.enqueue(base + "/e", "{}", results::add);
        // Robolectric does not run the main looper on its own, so each round sleeps 20 ms and then
        // idles it. The loop gives up after 200 rounds, about four seconds.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("echo:{}", results.get(0).getBody());
        // This is index 1 because the synchronous post to /j was request 0 in this test.
        assertTrue(requests.get(1).startsWith("POST /e"));
    }
}
