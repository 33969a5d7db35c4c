/*
 * Tests the slot package's helpers: main-thread posting and message fan-out, log hooking and
 * slicing, and a task executor keyed by priority. It also covers a network clock synced from a
 * local time server, download progress notifications, notch detection on an Android 9 cutout and
 * image decoding off the main thread. Tests that change shared instances or static fields put them
 * back in finally blocks. Tests that wait on background threads poll with short sleeps, and the
 * image test also idles the main looper each round so that callbacks posted back to it are
 * delivered.
 */
package app.ads.view.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ads.view.logging.slot.LogPrinter;
import app.ads.view.slot.task.Task;
import app.ads.view.slot.task.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class SlotTest {

    @Test
    public void mainThreadHelpersPostAndFanOutMessages() {
        List<String> seen = new ArrayList<>();
        // The item records the what of each message the manager passes on to it.
        NativeAdManager.PendingItemList item = message -> seen.add("msg" + message.what);
        NativeAdManager.getInstance().register(item);
        try {
            // targetPath runs the task at once, cacheFile posts it 50 ms later, and mode() is the
            // handler whose messages fan out to registered items.
            MainThreadHandler.targetPath(() -> seen.add("run"));
            MainThreadHandler.cacheFile(() -> seen.add("later"), 50);
            Message.obtain(MainThreadHandler.mode(), 7).sendToTarget();
            shadowOf(Looper.getMainLooper()).idle();
            // A plain idle runs only tasks already due, so "later" is missing until the clock
            // moves 60 ms.
            assertEquals(List.of("run", "msg7"), seen);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
            assertEquals("later", seen.get(2));
        } finally {
            NativeAdManager.getInstance().unregister(item);
        }
    }

    @Test
    public void logPrinterHooksAndSlicesLongMessages() {
        List<String> hooked = new ArrayList<>();
        List<Integer> printed = new ArrayList<>();
        LogPrinter printer = LogPrinter.getInstance();
        // The callback sees the whole 7000-character message before it is cut into pieces.
        printer.callback = (priority, tag, msg, tr) -> hooked.add(msg);
        // The original logger is kept so the finally block can restore it.
        app.ads.view.logging.slot.DefaultLogger keep = printer.settings;
        printer.settings = new app.ads.view.logging.slot.DefaultLogger() {
            @Override
            public void log(int priority, String tag, String msg, Throwable tr) {
                printed.add(msg.length());
            }
        };
        try {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 7000; i++) text.append('x');
            Logger2.mode("tag", text.toString());
            assertEquals(7000, hooked.get(0).length());
            // The 7000-character message reaches the logger as two pieces, 3000 then 4000
            // characters long.
            assertEquals(List.of(3000, 4000), printed);
        } finally {
            printer.callback = null;
            printer.settings = keep;
        }
    }

    @Test
    public void taskExecutorRunsByPriorityAndIgnoresUnknownOnes() throws Exception {
        // Counts two events: the priority-3 task and the delayed runnable.
        CountDownLatch done = new CountDownLatch(2);
        List<String> ran = new ArrayList<>();
        TaskExecutor executor = TaskExecutor.getInstance();
        executor.execute(new Task() {
            @Override
            public void doWork() {
                ran.add("fixed");
                done.countDown();
            }
        }, 3);
        // Priority 9 is not handled by the executor, so this task never runs.
        executor.execute(new Task() {
            @Override
            public void doWork() {
                ran.add("never");
            }
        }, 9);
        long start = System.currentTimeMillis();
        // postDelayed runs the countdown after 200 ms, which the elapsed-time check then confirms.
        executor.postDelayed(done::countDown, 200);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(System.currentTimeMillis() - start >= 200);
        assertEquals(List.of("fixed"), ran);
    }

    // A network time server on this machine that is one hour ahead of the device.
    @Test
    public void networkClockFollowsTheTimeServer() throws Exception {
        // One hour in milliseconds.
        long ahead = 3600_000L;
        // Port 0 binds the loopback socket to any free port.
        DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try {
                // An NTP packet is 48 bytes.
                byte[] buf = new byte[48];
                DatagramPacket in = new DatagramPacket(buf, 48);
                server.receive(in);
                byte[] out = new byte[48];
                out[0] = 0x24; // version 4, server
                // Byte 1 is the stratum; 1 marks a primary server.
                out[1] = 1;
                // Copies the client's transmit timestamp (bytes 40 to 47) into the originate field
                // (bytes 24 to 31), as NTP replies do so the client can match the answer to its
                // request.
                System.arraycopy(buf, 40, out, 24, 8);
                long now = System.currentTimeMillis() + ahead;
                // Receive and transmit timestamps both carry the server's time, one hour ahead of
                // this machine.
                ntp(out, 32, now);
                ntp(out, 40, now);
                server.send(new DatagramPacket(out, 48, in.getAddress(), in.getPort()));
            } catch (Exception ignored) {
            }
        });
        thread.start();
        NetworkClock clock = NetworkClock.getInstance();
        // Points the clock at the local server only.
        clock.dataMap = new String[]{"127.0.0.1:" + server.getLocalPort()};
        clock.sync();
        // Polls every 50 ms for up to 5 s until getTemplateName turns true.
        for (int i = 0; i < 100 && !clock.getTemplateName; i++) Thread.sleep(50);
        server.close();
        assertTrue(clock.getTemplateName);
        long diff = clock.now().getTime() - System.currentTimeMillis();
        // The measured offset must be within 2 s of one hour.
        assertTrue("diff " + diff, Math.abs(diff - ahead) < 2000);
    }

    /**
     * Writes a big-endian NTP timestamp: four bytes of seconds since 1900 (hence the
     * 2208988800-second shift from the Unix epoch), then four bytes of fraction in units of 1/2^32
     * s. For 1500 ms the fraction is 500 * 2^32 / 1000 = 0x80000000.
     */
    private static void ntp(byte[] out, int at, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            out[at + i] = (byte) (seconds >> (24 - 8 * i));
            out[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Test
    public void downloadNotificationShowsTheProgressOfItsKey() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        app.ads.view.slot.notification.DownloadNotifier notes = new app.ads.view.slot.notification.DownloadNotifier(app);
        notes.mode = manager; // the service name is a hidden string
        String key = "http://127.0.0.1/a.apk";
        // The notification is shown for the key first; updateProgress then finds it by the same
        // key.
        notes.showNotification("title", "", key, 1, 1);
        notes.updateProgress(40, key);
        // idOf maps the key to the notification id used for it.
        android.app.Notification shown = shadowOf(manager).getNotification(notes.idOf(key));
        assertEquals(40, shown.extras.getInt(android.app.Notification.EXTRA_PROGRESS));
    }

    // Android 9's display cutout, put on the window's last insets (no display here has one).
    @Test
    public void notchOfAnAndroid9CutoutIsFound() throws Exception {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The cutout covers the top 80 px, with a 100 by 80 bounding rect at the top edge.
        android.view.WindowInsets insets = new android.view.WindowInsets.Builder().setDisplayCutout(new android.view.DisplayCutout(
                android.graphics.Insets.of(0, 80, 0, 0), null, new android.graphics.Rect(0, 0, 100, 80), null, null)).build();
        // The insets go on ViewRootImpl's last window insets by reflection, where the helper finds
        // them.
        org.robolectric.util.ReflectionHelpers.setField(activity.getWindow().getDecorView().getViewRootImpl(), "mLastWindowInsets", insets);
        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 for the check and restored in finally.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            assertTrue(app.ads.view.slot.notch.NotchHelper.hasNotch(activity));
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void cachedImageIsDecodedOffTheMainThread() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 by 3 PNG is written so the decoded width can be compared.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.ads.view.slot.loader.ImageFileCache cache = new app.ads.view.slot.loader.ImageFileCache();
        cache.put("logo", file.getPath());
        // This key points to a file that does not exist, so its load ends in a report.
        cache.put("gone", new File(file.getParent(), "none.png").getPath());
        List<String> results = new ArrayList<>();
        Bitmap[] loaded = new Bitmap[1];
        app.ads.view.slot.loader.ImageFileCache.LoadCallback callback = new app.ads.view.slot.loader.ImageFileCache.LoadCallback() {
            @Override
            public void onLoaded(String key, Bitmap bitmap) {
                results.add("loaded " + key);
                loaded[0] = bitmap;
            }

            @Override
            public void report(String key, String message) {
                results.add("report " + key);
            }
        };
        cache.load("logo", callback);
        cache.load("gone", callback);
        // Polls every 20 ms for up to 2 s, idling the main looper each time so callbacks posted
        // from the decode thread are delivered.
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(results.toString(), results.contains("loaded logo") && results.contains("report gone"));
        // The decoded bitmap keeps the written width of 4.
        assertEquals(4, loaded[0].getWidth());
    }
}
