/*
 * Runs a local HTTP server that answers /settings with one fixed JSON array and points the
 * settings repository singleton at it. The tests then check network loading, caching and the rules
 * for applying parsed groups by source. Both singletons outlive a test, so the parser is reset
 * before each test and the repository URL is cleared after.
 */
package app.core.module.module.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SettingsRepositoryTest {

    private HttpServer server;
    /**
     * Counts requests to /settings; the handler runs on the server's thread, so the count is
     * atomic.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private static final String BODY = "[{\"id\":1}]";

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the port actually bound is read back when
        // the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/settings", exchange -> {
            hits.incrementAndGet();
            byte[] body = BODY.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Clearing the parser keeps state such as serverApplied from an earlier test out of this
        // one.
        SettingsParser.instance = null;
        SettingsRepository.getInstance().url = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings";
    }

    @After
    public void tearDown() {
        server.stop(0);
        SettingsRepository.getInstance().url = null;
    }

    @Test
    public void emptyCacheFetchesFromTheNetworkAndCaches() throws Exception {
        SettingsRepository repository = SettingsRepository.getInstance();
        final CountDownLatch done = new CountDownLatch(1);
        repository.load(false, null);
        // an empty cache (source 1) asks for a network load; wait for that one
        repository.load(true, done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The check is at least one hit, because the first load may also have reached the server.
        assertTrue(hits.get() >= 1);
        assertEquals(BODY, repository.readCache());
        // The body that was fetched is both cached verbatim and applied to the parser as server
        // data.
        assertTrue(SettingsParser.getInstance().serverApplied);
    }

    @Test
    public void networkLoadSkipsLaterLoads() {
        SettingsParser parser = SettingsParser.getInstance();
        // An empty array from source 2 doesn't mark server settings as applied.
        parser.applyGroups(new JSONArray(), 2);
        assertFalse(parser.serverApplied);
        parser.applyGroups(SettingsRepository.parse(BODY), 2);
        assertTrue(parser.serverApplied);
        parser.groups.clear();
        // Once a source-2 load has been applied, a later source-1 load adds no groups.
        parser.applyGroups(SettingsRepository.parse(BODY), 1);
        assertEquals(0, parser.groups.size());
        // Text that isn't JSON parses to an empty array instead of throwing.
        assertEquals(0, SettingsRepository.parse("not json").length());
    }
}
