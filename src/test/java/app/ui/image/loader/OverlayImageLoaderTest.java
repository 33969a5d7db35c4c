/*
 * Tests OverlayImageLoader, which fetches an image URL from the ad's stored panel, sets the
 * decoded bitmap on the panel and puts the image height into the ad's extras. A local HTTP server
 * serves a 32 by 20 PNG built in memory. The second test covers two cases: a stored panel with
 * neither image nor text, counted as a failure, and an ad with no stored panel, counted as a
 * report.
 */
package app.ui.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import adsdk.core.ads.proxy.NativeDispatchProxy;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.OverlayPanel;

@RunWith(RobolectricTestRunner.class)
public class OverlayImageLoaderTest {

    @Test
    public void firstImageOfTheAdIsLoadedAndItsSizeKept() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the OS choose a free port, which the URL below reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            AdInfo adInfo = new AdInfo(21, "code", "", "", 1, "http://127.0.0.1/ad");
            OverlayPanel panel = new OverlayPanel();
            panel.adInfo = adInfo;
            panel.cacheFile.add("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png");
            NativeDispatchProxy.getInstance().putData(21, panel);

            OverlayImageLoader.loadOverlayImage(adInfo);
            // The load finishes off the test thread, so the loop polls up to 100 times, 50 ms
            // apart (5 s at most). It idles the main looper on each pass so that results posted
            // there are applied.
            for (int i = 0; i < 100 && panel.getBitmap() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(panel.getBitmap());
            assertEquals(32, panel.getBitmap().getWidth());
            assertTrue(adInfo.getExtras().containsValue("20"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void adWithoutImageOrTextIsAFailureAndAMissingOneAReport() {
        AdInfo adInfo = new AdInfo(22, "code", "", "", 1, "http://127.0.0.1/ad");
        OverlayPanel panel = new OverlayPanel();
        panel.adInfo = adInfo;
        NativeDispatchProxy.getInstance().putData(22, panel);
        OverlayImageLoader.loadOverlayImage(adInfo);
        assertEquals(1, adInfo.failures.size());

        // Id 23 was never stored in the proxy, so there is no panel: the result is a report and no
        // failure.
        AdInfo unknown = new AdInfo(23, "code", "", "", 1, "http://127.0.0.1/ad");
        OverlayImageLoader.loadOverlayImage(unknown);
        assertEquals(1, unknown.reports.size());
        assertEquals(0, unknown.failures.size());
    }
}
