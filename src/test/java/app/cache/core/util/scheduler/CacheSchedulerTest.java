/*
 * Checks that a restarted CacheScheduler requests settings from the URL held by
 * SettingsRepository. A local server counts down a latch on the first hit to /settings. The test
 * therefore shows only that the request was made, not what was done with the reply.
 */
package app.cache.core.util.scheduler;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.cache.core.util.config.Config;
import app.core.module.module.sync.SettingsRepository;

@RunWith(RobolectricTestRunner.class)
public class CacheSchedulerTest {

    private HttpServer server;

    @After
    public void tearDown() {
        CacheScheduler.getInstance().stop();
        // The scheduler, Config and SettingsRepository are shared singletons. Resetting the
        // interval and the URL keeps later tests from reaching for the stopped server.
        Config.getInstance().cacheInterval = 0L;
        SettingsRepository.getInstance().url = null;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void restartedSchedulerRefreshesTheSettings() throws Exception {
        final CountDownLatch fetched = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/settings", exchange -> {
            fetched.countDown();
            // A 404 with length -1 sends no body; only the fact that the request arrived matters
            // here.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        SettingsRepository.getInstance().url = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings";
        // An interval of 1 is set so that a run is expected to fall within the ten-second wait
        // below.
        Config.getInstance().cacheInterval = 1L;
        CacheScheduler scheduler = CacheScheduler.getInstance();
        // Stopping before starting makes the scheduler begin a fresh run with the new interval and
        // URL, even if an earlier test left it running.
        scheduler.stop();
        scheduler.start();
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
    }
}
