package com.xiaomi.onetrack.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.config.IntervalUtil;
import com.xiaomi.onetrack.util.ServerUrls;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: getting the upload key. The key request is built with a fresh AES key whose algorithm
 * name is hidden, so the job stops before it posts: no key, and the upload gate stays shut.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackConfigTest {

    @Test
    public void withoutAKeyTheUploadGateStaysShut() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ServerUrls.getInstance().applyConfig(new JSONObject().put("key_url", base + "/key"));

            String[] keys = OneTrackConfig.getInstance().getConfigValues();

            assertEquals("", keys[0]);
            assertEquals("", keys[1]);
            assertFalse(IntervalUtil.canUpload());
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
