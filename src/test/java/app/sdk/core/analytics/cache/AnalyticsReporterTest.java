/*
 * Runs the analytics reporter against a local HTTP server that serves JSON rules at /config and
 * records each body posted to /events. Tests check that stored events carry the global parameters
 * and that realtime events are posted at once. They also check that counted events are held back
 * and merged, and that resuming an IBase activity uploads and empties the store. Further cases
 * cover time spent in such an activity being added to the next event, and events dropped by
 * report_state and allow rules. Background work is awaited by queuing a latch on the shared
 * background executor.
 */
package app.sdk.core.analytics.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.qq.e.base.IBase;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.base.common.executor.BackgroundExecutor;
import app.sdk.core.analytics.config.SdkConfig;
import app.sdk.core.analytics.store.EventStore;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    /** An activity of the ad SDK, whose time the engine measures. */
    public static class AdActivity extends Activity implements IBase {
    }

    /**
     * The server's handler thread adds bodies here while the test thread reads them, so a
     * thread-safe list is used.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * The status the /events handler answers with; a test sets it to 500 to make uploads fail.
     */
    private int eventsAnswer = 200;

    @After
    public void tearDown() {
        // Resets the singletons' server address and report state so the next test starts from
        // known values.
        AnalyticsReporter.getInstance().trackEvent("");
        SdkConfig.getInstance().putInt(SdkConfig.REPORT_STATE, 1);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the rules at /config and takes event uploads at /events; the engine restarts on it. */
    private AnalyticsReporter startOn(final String rules) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] body = rules.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/events", exchange -> {
            posted.add(read(exchange.getRequestBody()));
            // A length of -1 means no response body; the status comes from eventsAnswer.
            exchange.sendResponseHeaders(eventsAnswer, -1);
            exchange.close();
        });
        server.start();
        AnalyticsReporter message = AnalyticsReporter.getInstance();
        // The reporter is given the server's base address before init, so it talks to this server.
        message.trackEvent("http://127.0.0.1:" + server.getAddress().getPort());
        message.init(RuntimeEnvironment.getApplication());
        // init works in the background, and draining waits for it before the reporter is used.
        drain();
        return message;
    }

    /**
     * Queues a task that counts down a latch behind earlier work and waits up to 10 s for it. This
     * covers earlier tasks only if the executor runs them in order.
     */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void keepsEventsWithTheirParametersAndUploadsThemWhenAnAdActivityResumes() throws Exception {
        AnalyticsReporter message = startOn("{\"realtime\":[\"pay\"],\"every\":[{\"event\":\"tap\",\"count\":2}]}");
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("level", 3);
        // These parameters are added to later events, so the posted pay event carries level 3.
        message.applyParams(extra);

        message.report("login", null);
        // login is stored at once. Under the every rule with count 2, tap is held back on its
        // first report and stored on its second, so the store goes from 1 to 2.
        message.report("tap", new HashMap<String, Object>());
        assertEquals(1, EventStore.getInstance().getCount());
        message.report("tap", new HashMap<String, Object>());
        assertEquals(2, EventStore.getInstance().getCount());
        // pay is in the realtime list, so it is posted straight away as a JSON array.
        message.report("pay", new HashMap<String, Object>());
        drain();
        assertEquals(1, posted.size());
        JSONObject pay = new JSONArray(posted.get(0)).getJSONObject(0);
        assertEquals("pay", pay.getString("event"));
        assertEquals(3, pay.getInt("level"));

        // Resuming an activity that implements IBase uploads what was stored and empties the
        // store. login carries seq 1 and tap carries count 2.
        Robolectric.buildActivity(AdActivity.class).setup();
        drain();
        assertEquals(0, EventStore.getInstance().getCount());
        JSONArray uploaded = new JSONArray(posted.get(1));
        assertEquals("login", uploaded.getJSONObject(0).getString("event"));
        assertEquals(1, uploaded.getJSONObject(0).getInt("seq"));
        assertEquals("tap", uploaded.getJSONObject(1).getString("event"));
        assertEquals(2, uploaded.getJSONObject(1).getInt("count"));
    }

    @Test
    public void timeInAnAdActivityIsAddedToTheNextEvents() throws Exception {
        AnalyticsReporter message = startOn("{}");
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(AdActivity.class).create().get();
        // Moving the mark back 5000 ms means the resume sees at least 5 s spent in the ad
        // activity.
        message.targetPath -= 5000;
        message.onActivityResumed(activity);
        message.report("level_up", null);
        // The kept event is read back from the analytics_events file as one trimmed JSON object,
        // and its duration holds that time.
        JSONObject kept = new JSONObject(new String(java.nio.file.Files.readAllBytes(
                new java.io.File(app.getFilesDir(), "analytics_events").toPath()), StandardCharsets.UTF_8).trim());
        assertTrue(kept.getLong("duration") >= 5000);
    }

    @Test
    public void rulesDropEventsAndFailedUploadsKeepThem() throws Exception {
        // With report_state 0 nothing is kept.
        AnalyticsReporter message = startOn("{\"report_state\":0}");
        message.report("login", null);
        assertEquals(0, EventStore.getInstance().getCount());

        // A new server is started with new rules, and its uploads will answer 500.
        server.stop(0);
        eventsAnswer = 500;
        message = startOn("{\"report_state\":1,\"allow\":[\"login\"]}");
        message.report("shop", null);
        message.report("login", null);
        // With an allow list, only login is stored and shop is dropped.
        assertEquals(1, EventStore.getInstance().getCount());
        EventStore.getInstance().upload();
        drain();
        assertEquals(1, posted.size());
        // The upload reached the server but got 500, so the event stays in the store.
        assertEquals(1, EventStore.getInstance().getCount());
    }
}
