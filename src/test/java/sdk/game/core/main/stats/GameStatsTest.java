/*
 * Tests two things: the stats fetch, which gives its callback the response body or an empty string
 * on failure, and the status funnel, which only moves to higher steps. The local server answers
 * only /strategy, so a request to /missing fails.
 */
package sdk.game.core.main.stats;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameStatsTest {

    @Test
    public void fetchHandsOnTheBodyOrEmptyOnFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/strategy", exchange -> {
            byte[] body = "{\"strategy\":1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Capacity 2 holds both results, and poll with a 5-second timeout waits for each
        // asynchronous callback.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        try {
            GameStats.fetch(base + "/strategy", results::add);
            assertEquals("{\"strategy\":1}", results.poll(5, TimeUnit.SECONDS));
            GameStats.fetch(base + "/missing", results::add);
            assertEquals("", results.poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void statusFunnelOnlyMovesForward() {
        GameStats.updateStatus(2);
        long start = GameStats.getStartTime();
        // Going back from 2 to 1 is ignored and moving on to 3 is taken. The start time read after
        // step 2 is unchanged after step 3, so moving forward does not reset it.
        GameStats.updateStatus(1);
        assertEquals(2, GameStats.status);
        GameStats.updateStatus(3);
        assertEquals(3, GameStats.status);
        assertEquals(start, GameStats.getStartTime());
    }
}
